/*
 * Binds the store-list layout to a StoreListFragment. The constructor assigns the empty-state
 * container, the recycler view and the swipe-refresh layout to the fragment's fields. unbind sets
 * them back to null and throws if bindings were already cleared.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class StoreListFragment_ViewBinding implements Unbinder {
  private StoreListFragment target;

  public StoreListFragment_ViewBinding(StoreListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.store_list_fragment_empty_state, "field 'emptyState'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_list_fragment_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyState = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
