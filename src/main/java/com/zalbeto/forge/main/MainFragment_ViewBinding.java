/*
 * Wires MainFragment's five click handlers to views found by id. Each view gets a debouncing click
 * listener that calls the matching fragment method, and the view is kept in a field. unbind
 * detaches every listener and drops the fields, and may only be called once per binding.
 */
package com.zalbeto.forge.main;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * These views are held here so unbind can remove their listeners; the fragment itself keeps no
   * fields for them.
   */
  private View clockInButton;

  private View clockOutButton;

  private View rateButton;

  private View shiftStatusBottomSheet;

  private View shiftStatusBottomSheetTwo;

  /**
   * target is final because each anonymous listener below captures it to call back into the
   * fragment.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the handler method in its message so
    // the failing binding is easy to find.
    view = Utils.findRequiredView(source, R.id.clockin_button, "method 'clockClockIn'");
    clockInButton = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clockClockIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.clockout_button, "method 'clockClockOut'");
    clockOutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clockClockOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_button, "method 'clickRate'");
    rateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.shift_status_bottom_sheet, "method 'bottomSheetClick'");
    shiftStatusBottomSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomSheetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shift_status_bottom_sheet_two, "method 'bottomSheetTwoClick'");
    shiftStatusBottomSheetTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomSheetTwoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching listeners that were
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners matters because each one still references the fragment through its
    // captured target, which the views would otherwise keep reachable.
    clockInButton.setOnClickListener(null);
    clockInButton = null;
    clockOutButton.setOnClickListener(null);
    clockOutButton = null;
    rateButton.setOnClickListener(null);
    rateButton = null;
    shiftStatusBottomSheet.setOnClickListener(null);
    shiftStatusBottomSheet = null;
    shiftStatusBottomSheetTwo.setOnClickListener(null);
    shiftStatusBottomSheetTwo = null;
  }
}
