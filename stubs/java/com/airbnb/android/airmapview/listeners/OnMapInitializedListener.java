// Stand-in for AirMapView's OnMapInitializedListener (com.airbnb.android:airmapview), which no registry serves.
package com.airbnb.android.airmapview.listeners;

public interface OnMapInitializedListener {
    void onMapInitialized();
}
