/*
 * Exposes an adapter's item click listener without its concrete type.
 */
package com.zalbeto.forge.list.adapter;

public interface ClickListenerProvider {
    BaseListAdapter.OnItemClickListener getClickListener();
}
