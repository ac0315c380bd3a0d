// Stand-in for play-services-location's FusedLocationProviderClient (17.0.0). The served one can't
// run here: it needs the Google Play services app. This one asks the platform's LocationManager:
// the last location is the newest of its last known GPS, network and fused locations; updates
// come from its GPS (PRIORITY_HIGH_ACCURACY) and network providers, each handed on as a
// LocationResult. Like the real client, the caller must hold the location permissions.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /** The platform providers the fused location comes from. */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    /** The listener of each callback that asked for updates (from any client), and the app's LocationManager they were asked of. */
    private static final Map<LocationCallback, LocationListener> registrations = new HashMap<>();
    private static LocationManager registrationsManager;

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location, or null when none is known. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        Location newest = null;
        List<String> providers = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (providers.contains(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Updates go to the callback on the looper's thread (null: the calling thread's); a callback
     * that asked before gets its earlier request replaced.
     */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new CallbackListener(callback);
        List<String> wanted = new ArrayList<>();
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.add(LocationManager.NETWORK_PROVIDER);
        List<String> providers = locationManager.getAllProviders();
        for (String provider : wanted) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.fastestInterval, 0f, listener,
                        looper != null ? looper : Looper.myLooper());
            }
        }
        synchronized (registrations) {
            listeners().put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (registrations) {
            listener = listeners().remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The registrations of this app's LocationManager (those of an earlier app in the process are dropped). */
    private Map<LocationCallback, LocationListener> listeners() {
        if (registrationsManager != locationManager) {
            registrations.clear();
            registrationsManager = locationManager;
        }
        return registrations;
    }

    /** Hands each platform location to the callback as a LocationResult. */
    private static class CallbackListener implements LocationListener {

        private final LocationCallback callback;

        CallbackListener(LocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
