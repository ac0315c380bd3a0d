/*
 * Connects the schedule list layout to a ShiftsScheduleFragment by filling its recycler view and
 * tab layout fields and making the back and forward arrows call backClicked and forwardClicked.
 * The arrow views are kept so that unbind can remove their listeners. unbind clears both fields on
 * the fragment and throws if it is called a second time.
 */
package com.zalbeto.forge.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalbeto.forge.R;

public class ShiftsScheduleFragment_ViewBinding implements Unbinder {
  private ShiftsScheduleFragment target;

  private View backArrowView;

  private View forwardArrowView;

  public ShiftsScheduleFragment_ViewBinding(ShiftsScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShifts = Utils.findRequiredViewAsType(source, R.id.recycler_view_shifts, "field 'recyclerViewShifts'", RecyclerView.class);
    target.tabLayoutScheduleDates = Utils.findRequiredViewAsType(source, R.id.scheduling_fragment_scrollable_tabs, "field 'tabLayoutScheduleDates'", TabLayout.class);
    // The arrows are bound only for their clicks, with no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.scheduling_fragment_back_arrow, "method 'backClicked'");
    backArrowView = view;
    backArrowView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scheduling_fragment_forward_arrow, "method 'forwardClicked'");
    forwardArrowView = view;
    forwardArrowView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.forwardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShiftsScheduleFragment target = this.target;
    // Rejects a repeated unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShifts = null;
    target.tabLayoutScheduleDates = null;

    // Clearing the listeners drops the anonymous listeners, which hold the fragment.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    forwardArrowView.setOnClickListener(null);
    forwardArrowView = null;
  }
}
