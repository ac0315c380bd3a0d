/*
 * Map view meant to sit inside a NestedScrollView. While a finger is on the map it stops the
 * scroll view from intercepting, so drags pan the map instead of scrolling the page. setup stores
 * the scroll view and the scroll flag, then initializes the map.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.airbnb.android.airmapview.AirMapView;

public class NestedScrollingAirMapView extends AirMapView {

  public static final String className = NestedScrollingAirMapView.class.getCanonicalName();

  private NestedScrollView scrollView;
  /**
   * When false, dispatchTouchEvent drops every event, so neither the map nor its children receive
   * gestures.
   */
  private boolean scrollable = true;

  public NestedScrollingAirMapView(Context context) {
    super(context);
  }

  public NestedScrollingAirMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NestedScrollingAirMapView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setup(FragmentManager fragmentManager, NestedScrollView scrollView, boolean scrollable) {
    this.scrollable = scrollable;
    this.scrollView = scrollView;
    super.initialize(fragmentManager);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    if (!scrollable) return false;

    int action = ev.getAction();
    // Other actions, such as a secondary pointer going down or up, leave the parent's state as it
    // is. scrollView must be set through setup before a touch arrives while scrollable is true, or
    // these calls throw.
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Disallow scrollView to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);
        break;

      case MotionEvent.ACTION_UP:
        // Allow scrollView to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(false);
        break;

      case MotionEvent.ACTION_MOVE:
        // Disallow scrollView to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(true);
        break;

      case MotionEvent.ACTION_CANCEL:
        // Allow scrollView to intercept touch events.
        scrollView.requestDisallowInterceptTouchEvent(false);
        break;
    }

    super.dispatchTouchEvent(ev);
    // Returning true for every dispatched event keeps the map as the gesture's target even when
    // the map itself did not consume the event.
    return true;
  }
}
