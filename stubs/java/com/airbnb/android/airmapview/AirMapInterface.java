// Stand-in for AirMapView's AirMapInterface (com.airbnb.android:airmapview), which no registry
// serves. It records the map settings and listeners that AirMapView's stand-in renderer uses.
package com.airbnb.android.airmapview;

import com.airbnb.android.airmapview.listeners.OnCameraChangeListener;
import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener;

/**
 * Each setter here only records its value for the getter to read back; unlike the library, no map
 * changes.
 */
public class AirMapInterface {

    private boolean myLocationEnabled;
    private boolean mapToolbarEnabled;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled;
    private boolean locationPermissionsGranted;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /** Tells the map the location permission was granted, so it may show the user's location. */
    public void onLocationPermissionsGranted() {
        locationPermissionsGranted = true;
    }

    public boolean isLocationPermissionsGranted() {
        return locationPermissionsGranted;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return onInfoWindowClickListener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public OnCameraChangeListener getOnCameraChangeListener() {
        return onCameraChangeListener;
    }
}
