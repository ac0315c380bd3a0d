// Stand-in for AirMapView's OnCameraChangeListener (com.airbnb.android:airmapview), which no registry serves.
package com.airbnb.android.airmapview.listeners;

import com.google.android.gms.maps.model.LatLng;

public interface OnCameraChangeListener {
    void onCameraChanged(LatLng latLng, int zoom);
}
