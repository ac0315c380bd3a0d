/*
 * Connects ScheduleFragment's four view fields and two arrow click handlers to its inflated
 * layout, and undoes this in unbind. The constructor looks each view up by id and fails if one is
 * missing, and it gives the back and forward arrows debounced listeners that call backClicked and
 * forwardClicked. unbind may run once: it clears the fragment's fields and the listeners and
 * throws on a second call.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalbeto.forge.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  /**
   * The arrow views are kept so that unbind can remove their listeners.
   */
  private View backArrowView;

  private View forwardArrowView;

  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.schedule_fragment_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.scheduling_fragment_scrollable_tabs, "field 'tabLayout'", TabLayout.class);
    target.weekIndicator = Utils.findRequiredViewAsType(source, R.id.schedule_fragment_week_indicator, "field 'weekIndicator'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shifts_list_fragment_shifts_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scheduling_fragment_back_arrow, "method 'backClicked'");
    backArrowView = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a quick
    // double tap moves one week.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scheduling_fragment_forward_arrow, "method 'forwardClicked'");
    forwardArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forwardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of touching views that are already
    // released.
    this.target = null;

    target.progressBar = null;
    target.tabLayout = null;
    target.weekIndicator = null;
    target.recyclerView = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
    forwardArrowView.setOnClickListener(null);
    forwardArrowView = null;
  }
}
