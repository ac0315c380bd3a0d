/*
 * Binds the views of a shift details layout onto the fields of a ShiftDetailsFragment and routes
 * clicks on four buttons to the fragment's handler methods. The constructor looks up each view by
 * id inside the given root and casts it to the field's type. It keeps the four clickable views in
 * its own fields so that unbind can detach their listeners later. unbind clears every bound field
 * on the fragment, removes the listeners and drops the stored views, and it may run only once: a
 * second call throws IllegalStateException.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.NestedScrollingAirMapView;
import com.zalbeto.forge.view.ShiftDetailsStatusView;
import com.zalbeto.forge.view.ShiftInstructionsView;
import com.zalbeto.forge.view.ShiftTimeView;

public class ShiftDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private com.zalbeto.forge.main.ShiftDetailsFragment target;

  /**
   * Clickable views are kept here only so unbind can remove the listener from the same instance it
   * was set on.
   */
  private View bookShiftView;

  private View clockInView;

  private View dropShiftView;

  private View getDirectionsView;

  public ShiftDetailsFragment_ViewBinding(com.zalbeto.forge.main.ShiftDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing from source or the view is not
    // of the given class, and the quoted text names the field in that error.
    target.shiftTimeView = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_shift_time_view, "field 'shiftTimeView'", ShiftTimeView.class);
    target.wageContainer = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_wage_total_payment_container, "field 'wageContainer'", LinearLayout.class);
    target.shiftPayment = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_wage_total_payment_value, "field 'shiftPayment'", TextView.class);
    target.totalWage = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_wage_total_value, "field 'totalWage'", TextView.class);
    target.shiftInstructionsView = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_instructions_view, "field 'shiftInstructionsView'", ShiftInstructionsView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_card_address_container, "field 'addressContainer'", RelativeLayout.class);
    target.addressLineOne = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_address_line_one, "field 'addressLineOne'", TextView.class);
    target.addressLineTwo = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_address_line_two, "field 'addressLineTwo'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_map_view, "field 'mapView'", NestedScrollingAirMapView.class);
    // The button is looked up once as a plain View, so the same instance serves both the typed
    // field through castView and the click listener.
    view = Utils.findRequiredView(source, R.id.shift_details_book_shift_button, "field 'bookShiftButton' and method 'bookShiftClicked'");
    target.bookShiftButton = Utils.castView(view, R.id.shift_details_book_shift_button, "field 'bookShiftButton'", ForgeButton.class);
    bookShiftView = view;
    // The DebouncingOnClickListener forwards to doClick while suppressing rapid repeat clicks, so
    // a quick double tap does not call bookShiftClicked twice.
    bookShiftView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.bookShiftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shift_details_fragment_clock_in_button, "field 'clockIntoShiftButton' and method 'clockInClicked'");
    target.clockIntoShiftButton = Utils.castView(view, R.id.shift_details_fragment_clock_in_button, "field 'clockIntoShiftButton'", ForgeButton.class);
    clockInView = view;
    clockInView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.clockInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shift_details_fragment_drop_shift_button, "field 'dropShiftButton' and method 'dropShiftClicked'");
    target.dropShiftButton = Utils.castView(view, R.id.shift_details_fragment_drop_shift_button, "field 'dropShiftButton'", ForgeButton.class);
    dropShiftView = view;
    dropShiftView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.dropShiftClicked();
      }
    });
    target.shiftStatusView = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_status_container, "field 'shiftStatusView'", ShiftDetailsStatusView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.shift_details_fragment_container, "field 'nestedScrollView'", NestedScrollView.class);
    // The directions button has no field on the fragment; only its click is bound, so unbind has
    // no field to clear for it, just the listener.
    view = Utils.findRequiredView(source, R.id.shift_details_get_directions_button, "method 'getDirectionsClicked'");
    getDirectionsView = view;
    getDirectionsView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View paramView) {
        target.getDirectionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    com.zalbeto.forge.main.ShiftDetailsFragment target = this.target;
    // A second unbind fails here, before any field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the check above fires on any later call.
    this.target = null;

    target.shiftTimeView = null;
    target.wageContainer = null;
    target.shiftPayment = null;
    target.totalWage = null;
    target.shiftInstructionsView = null;
    target.addressContainer = null;
    target.addressLineOne = null;
    target.addressLineTwo = null;
    target.mapView = null;
    target.bookShiftButton = null;
    target.clockIntoShiftButton = null;
    target.dropShiftButton = null;
    target.shiftStatusView = null;
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which in turn
    // hold the fragment.
    bookShiftView.setOnClickListener(null);
    bookShiftView = null;
    clockInView.setOnClickListener(null);
    clockInView = null;
    dropShiftView.setOnClickListener(null);
    dropShiftView = null;
    getDirectionsView.setOnClickListener(null);
    getDirectionsView = null;
  }
}
