/*
 * Binds the position-details screen's views to fields on a PositionDetailsFragment and routes
 * three button taps to its handler methods. The constructor looks up each view by id under the
 * given root and assigns it straight into the fragment's fields, so those fields are usable as
 * soon as construction returns. Every lookup is required, so the layout must contain all the ids.
 * unbind() reverses the work: it nulls the fragment's view fields and detaches the click
 * listeners, and it may run only once per binding.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.NestedScrollingAirMapView;
import com.zalbeto.forge.view.WageTextView;

/**
 * Implements Unbinder, so the fragment can hold this object and call unbind() without knowing its
 * concrete type.
 */
public class PositionDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private PositionDetailsFragment target;

  /**
   * Each of these three fields keeps the exact view a listener was attached to, so unbind() can
   * detach it even when the fragment has no field for that view.
   */
  private View applyButtonView;

  private View alreadyHaveAnAccountButtonView;

  private View getDirectionsButtonView;

  /**
   * source is the root to search, normally the fragment's inflated layout; any id below that is
   * absent makes construction fail.
   */
  public PositionDetailsFragment_ViewBinding(final PositionDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class, and puts the quoted field text into the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_container, "field 'nestedScrollView'", NestedScrollView.class);
    target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_position_title, "field 'positionTitle'", TextView.class);
    target.positionWageLabel = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_wage_label, "field 'positionWageLabel'", TextView.class);
    target.positionWageValue = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_wage_value, "field 'positionWageValue'", WageTextView.class);
    target.positionDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_description_label, "field 'positionDescriptionLabel'", TextView.class);
    target.positionDescription = Utils.findRequiredViewAsType(source, R.id.position_fragment_position_description, "field 'positionDescription'", TextView.class);
    target.responsibilitiesLabel = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_responsibilities_label, "field 'responsibilitiesLabel'", TextView.class);
    target.responsibilitiesContainer = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_responsibilities_container, "field 'responsibilitiesContainer'", LinearLayout.class);
    target.requirementsLabel = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_requirements_label, "field 'requirementsLabel'", TextView.class);
    target.requirementsContainer = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_requirements_container, "field 'requirementsContainer'", LinearLayout.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_address_container, "field 'addressContainer'", LinearLayout.class);
    target.addressLineOne = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_address_line_one, "field 'addressLineOne'", TextView.class);
    target.addressLineTwo = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_address_line_two, "field 'addressLineTwo'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.position_details_fragment_map_view, "field 'mapView'", NestedScrollingAirMapView.class);
    // The lookup and the cast are split because this view is both stored in a field and given a
    // listener; the description names both so a failure points at each use.
    view = Utils.findRequiredView(source, R.id.position_details_fragment_apply_button, "field 'applyButton' and method 'applyClicked'");
    target.applyButton = Utils.castView(view, R.id.position_details_fragment_apply_button, "field 'applyButton'", ForgeButton.class);
    applyButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before its reset runs, so a
    // quick double tap calls applyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_details_fragment_already_have_an_account_button, "field 'alreadyHaveAnAccountButton' and method 'alreadyHaveAnAccountClicked'");
    target.alreadyHaveAnAccountButton = Utils.castView(view, R.id.position_details_fragment_already_have_an_account_button, "field 'alreadyHaveAnAccountButton'", Button.class);
    alreadyHaveAnAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alreadyHaveAnAccountClicked();
      }
    });
    // Only a listener is wired here; the fragment has no field for this button, so the view is
    // remembered solely in getDirectionsButtonView.
    view = Utils.findRequiredView(source, R.id.position_details_get_directions_button, "method 'getDirectionsClicked'");
    getDirectionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDirectionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind() throw instead of
    // touching the fragment again.
    PositionDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its view hierarchy is torn
    // down.
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.positionTitle = null;
    target.positionWageLabel = null;
    target.positionWageValue = null;
    target.positionDescriptionLabel = null;
    target.positionDescription = null;
    target.responsibilitiesLabel = null;
    target.responsibilitiesContainer = null;
    target.requirementsLabel = null;
    target.requirementsContainer = null;
    target.addressContainer = null;
    target.addressLineOne = null;
    target.addressLineTwo = null;
    target.mapView = null;
    target.applyButton = null;
    target.alreadyHaveAnAccountButton = null;

    // The anonymous listeners capture the fragment, so removing them cuts the reference from the
    // views back to the fragment; each retained view is nulled afterwards.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    alreadyHaveAnAccountButtonView.setOnClickListener(null);
    alreadyHaveAnAccountButtonView = null;
    getDirectionsButtonView.setOnClickListener(null);
    getDirectionsButtonView = null;
  }
}
