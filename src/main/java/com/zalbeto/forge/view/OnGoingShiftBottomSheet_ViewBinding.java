/*
 * Connects the ongoing-shift bottom sheet's view fields and click handlers to an inflated view
 * tree, and undoes that again. The constructor looks up each required view by id in the source
 * hierarchy and casts it to the field's type. For five clickable views it also keeps a private
 * reference and installs a debouncing listener that forwards the click to a handler method on the
 * target. unbind nulls the target's fields and removes each stored listener. It may run only once,
 * because the second call finds the target already cleared and throws IllegalStateException.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class OnGoingShiftBottomSheet_ViewBinding implements Unbinder {
  /**
   * Holds the bound sheet until unbind. A null value marks the binding as cleared, which is how a
   * repeated unbind is detected.
   */
  private OnGoingShiftBottomSheet target;

  /**
   * These five view references exist only so unbind can detach listeners from the exact views they
   * were set on. unbind nulls the target's button fields before it removes the listeners.
   */
  private View endBreakView;

  private View clockOutView;

  /**
   * Unlike the other four clickable views, the details container has no matching field on the
   * target. This reference is the only handle to it.
   */
  private View detailsContainerView;

  private View startBreakView;

  private View peekContainerView;

  /**
   * Every view must be present in source. The quoted description string is what the Utils helpers
   * put in their error message when an id is missing or the view has the wrong type.
   */
  public OnGoingShiftBottomSheet_ViewBinding(final OnGoingShiftBottomSheet target, View source) {
    this.target = target;

    View view;
    target.detailsViewText = Utils.findRequiredViewAsType(source, R.id.view_details_view_label, "field 'detailsViewText'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_address, "field 'address'", TextView.class);
    target.shiftTitle = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_title, "field 'shiftTitle'", TextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_arrow_icon, "field 'arrowIcon'", ImageView.class);
    target.peekLabel = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_notice_label, "field 'peekLabel'", TextView.class);
    target.wageAndTime = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_wage_and_time, "field 'wageAndTime'", TextView.class);
    target.breakTimeContainer = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_break_counter_container, "field 'breakTimeContainer'", LinearLayout.class);
    target.timeCounter = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_progress_label, "field 'timeCounter'", TextView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_brand_logo, "field 'brandLogo'", SimpleDraweeView.class);
    // The view is looked up once and reused for both the button field and the listener, so the
    // field and the click handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ongoing_shift_end_break_button, "field 'endBreakButton' and method 'endBreakClicked'");
    target.endBreakButton = Utils.castView(view, R.id.bottom_sheet_ongoing_shift_end_break_button, "field 'endBreakButton'", Button.class);
    endBreakView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one fast
    // double tap ends a break only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endBreakClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ongoing_shift_clock_out_button, "field 'clockOutButton' and method 'clockOutClicked'");
    target.clockOutButton = Utils.castView(view, R.id.bottom_sheet_ongoing_shift_clock_out_button, "field 'clockOutButton'", Button.class);
    clockOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockOutClicked();
      }
    });
    target.breakTimeValue = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_ongoing_shift_break_time_value, "field 'breakTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ongoing_shift_start_break_button, "field 'startBreakButton' and method 'startBreakClicked'");
    target.startBreakButton = Utils.castView(view, R.id.bottom_sheet_ongoing_shift_start_break_button, "field 'startBreakButton'", Button.class);
    startBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBreakClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ongoing_shift_peek_container, "field 'peekContainer' and method 'peekContainerClicked'");
    target.peekContainer = Utils.castView(view, R.id.bottom_sheet_ongoing_shift_peek_container, "field 'peekContainer'", RelativeLayout.class);
    peekContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.peekContainerClicked();
      }
    });
    // This container is bound only for its click, which opens the shift details.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_ongoing_shift_details_container, "method 'shiftDetailsClicked'");
    detailsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shiftDetailsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local because the field is cleared before the view fields are
    // nulled.
    OnGoingShiftBottomSheet target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.detailsViewText = null;
    target.address = null;
    target.shiftTitle = null;
    target.arrowIcon = null;
    target.peekLabel = null;
    target.wageAndTime = null;
    target.breakTimeContainer = null;
    target.timeCounter = null;
    target.brandLogo = null;
    target.endBreakButton = null;
    target.clockOutButton = null;
    target.breakTimeValue = null;
    target.startBreakButton = null;
    target.peekContainer = null;

    // The listeners are removed through the saved views because the target's button fields are
    // already null at this point. Removing them also drops each anonymous listener's reference to
    // the target.
    endBreakView.setOnClickListener(null);
    endBreakView = null;
    clockOutView.setOnClickListener(null);
    clockOutView = null;
    startBreakView.setOnClickListener(null);
    startBreakView = null;
    peekContainerView.setOnClickListener(null);
    peekContainerView = null;
    detailsContainerView.setOnClickListener(null);
    detailsContainerView = null;
  }
}
