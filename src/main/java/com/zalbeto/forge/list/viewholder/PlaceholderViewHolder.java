/*
 * Holds an empty-day row that shows only its layout: bind changes nothing, while a tap on the row
 * still goes through the base holder's row click handling.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;

import com.zalbeto.forge.list.adapter.ClickListenerProvider;
import com.zalbeto.forge.list.adapter.ShiftAdapter;

public class PlaceholderViewHolder extends BaseViewHolder<ShiftAdapter.EmptyDayItem> {
  public final String tag7 = PlaceholderViewHolder.class.getCanonicalName();
  public PlaceholderViewHolder(ClickListenerProvider listener, View itemView, int viewType) {
    super(listener, itemView);
  }

  @Override
  public void bind(int position, ShiftAdapter.EmptyDayItem item) {
    // Don't bind anything b/c placeholder is empty
  }
}
