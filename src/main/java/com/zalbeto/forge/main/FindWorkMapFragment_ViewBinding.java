/*
 * Binds the map fragment's map view and search-again button from an inflated layout and routes the
 * button's clicks to searchAgainClicked; unbind undoes all of it.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.android.airmapview.AirMapView;
import com.zalbeto.forge.R;

public class FindWorkMapFragment_ViewBinding implements Unbinder {
  private FindWorkMapFragment target;

  private View searchAgainView;

  public FindWorkMapFragment_ViewBinding(FindWorkMapFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.find_work_map_fragment_map_view, "field 'mapView'", AirMapView.class);
    view = Utils.findRequiredView(source, R.id.find_work_map_fragment_search_again_button, "field 'searchAgainButton' and method 'searchAgainClicked'");
    target.searchAgainButton = Utils.castView(view, R.id.find_work_map_fragment_search_again_button, "field 'searchAgainButton'", Button.class);
    searchAgainView = view;
    // The debouncing listener folds taps that arrive together into one call, so one burst starts
    // one store search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchAgainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FindWorkMapFragment target = this.target;
    // A second unbind throws because the first clears target; fields and the click listener are
    // nulled so the fragment and its views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.searchAgainButton = null;

    searchAgainView.setOnClickListener(null);
    searchAgainView = null;
  }
}
