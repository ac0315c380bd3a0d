// Stand-in for AirMapView's OnInfoWindowClickListener (com.airbnb.android:airmapview), which no registry serves.
package com.airbnb.android.airmapview.listeners;

import com.airbnb.android.airmapview.AirMapMarker;

public interface OnInfoWindowClickListener {
    void onInfoWindowClick(AirMapMarker<?> airMarker);
}
