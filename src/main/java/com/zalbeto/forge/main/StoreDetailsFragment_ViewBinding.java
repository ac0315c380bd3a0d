/*
 * Binds the store-details layout to a StoreDetailsFragment. The constructor looks up required
 * views in the source view and assigns them to the fragment's fields. It also wires the
 * get-directions button to target.getDirectionsClicked. unbind reverses this: it clears the fields
 * and removes the button's click listener, and it may run only once.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.NestedScrollingAirMapView;

public class StoreDetailsFragment_ViewBinding implements Unbinder {
  private StoreDetailsFragment target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View getDirectionsButton;

  public StoreDetailsFragment_ViewBinding(final StoreDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_details_fragment_positions_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.store_details_fragment_container, "field 'nestedScrollView'", NestedScrollView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.store_details_fragment_address_container, "field 'addressContainer'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.store_details_fragment_map_view, "field 'mapView'", NestedScrollingAirMapView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_details_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.store_details_get_directions_button, "method 'getDirectionsClicked'");
    getDirectionsButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps triggers
    // getDirectionsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDirectionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nestedScrollView = null;
    target.addressContainer = null;
    target.mapView = null;
    target.swipeRefreshLayout = null;

    getDirectionsButton.setOnClickListener(null);
    getDirectionsButton = null;
  }
}
