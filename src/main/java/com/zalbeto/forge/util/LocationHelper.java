/*
 * Tracks the device location through the fused location provider and hands each update to
 * registered listeners. startLocationUpdates asks for the last known location, which arrives
 * later. When no location is stored or updates are not active, it also requests high-accuracy
 * updates. The inner callback stores each result in lastLocation and notifies listeners, and
 * getCoordinate turns that stored value into a Coordinate. The static methods separately build,
 * connect, disconnect and report failures for a GoogleApiClient that the caller holds and passes
 * back in.
 */
package com.zalbeto.forge.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.coordinate.Coordinate;

import java.util.HashSet;
import java.util.Set;

import permissions.dispatcher.PermissionUtils;

public class LocationHelper {

    public static final String LOG_TAG = "com.zalbeto.forge.util.e";
    /**
     * A HashSet, so adding the same listener twice registers it once, and listeners are notified
     * in no set order.
     */
    private Set<LocationListener> listeners = new HashSet<>();
    /**
     * Made once in the constructor so that requestLocationUpdates and stopLocationUpdates pass the
     * same instance; removal matches on that callback object.
     */
    private LocationUpdateCallback locationCallback;
    private Location lastLocation;
    /**
     * Set only after an update request passes the permission check and cleared by
     * stopLocationUpdates; startLocationUpdates reads it to decide whether to request updates
     * again.
     */
    private boolean updatesRequested;

    public LocationHelper(Context context) {
        ForgeApplication.getAppComponent().inject(this); //inject app component into this class
        locationCallback = new LocationUpdateCallback(context);
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null until a location has been stored, either by the last-known fetch or by an
     * update.
     */
    public Coordinate getCoordinate() {
        return lastLocation != null ? new Coordinate(lastLocation.getLatitude(), lastLocation.getLongitude()) : null;
    }

    /**
     * Builds a client only when none is given, with auto-manage tied to the activity; the caller
     * must keep the returned client and pass it back on later calls. The connect step is skipped
     * while the client is connecting or connected, so repeated calls do not start a second
     * connection.
     */
    public static GoogleApiClient connectGoogleApi(FragmentActivity activity, GoogleApiClient googleApiClient, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient
                    .Builder(activity)
                    .enableAutoManage(activity, onConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .addOnConnectionFailedListener(onConnectionFailedListener)
                    .build();
        }

        if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }

        // Play services availability is only logged here; the client is returned whatever the
        // result.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            Log.d(LOG_TAG, "Google ConnectionResult = " + String.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)));
        }
        return googleApiClient;
    }

    // Stops the auto-management and disconnects the client; always returns null
    public static GoogleApiClient disconnectGoogleApi(FragmentActivity activity, GoogleApiClient googleApiClient) {
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        return googleApiClient;
    }

    // Handles a failed connection to Google Play services
    public static void onConnectionFailed(FragmentActivity activity, ConnectionResult connectionResult) {
        if (connectionResult != null) {
            Log.d(LOG_TAG, "onConnectionFailed: " + connectionResult.getErrorMessage() +
                    " ERROR CODE " + connectionResult.getErrorCode());
            // Error code 13 finishes the activity; any other code is sent to CrashlyticsUtils at
            // error level with the result's message.
            if (connectionResult.getErrorCode() == 13) {
                activity.finish();
            } else {
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, LOG_TAG, "onConnectionFailed; ConnectionResult#getErrorMessage = " + connectionResult.getErrorMessage());
            }
        } else {
            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, LOG_TAG, "onConnectionFailed with a null Connection Result");
        }
    }


    public void startLocationUpdates(Context context) {
        // The last-known fetch finishes later, so the null check below sees only a location stored
        // by an earlier call or update. Updates stopped since then are requested again.
        requestLastLocation(context);
        if (lastLocation == null || !updatesRequested) {
            requestLocationUpdates(context);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLastLocation(Context context) {
        // Both coarse and fine location must be granted; if either is missing nothing is fetched
        // and lastLocation keeps its old value.
        if (PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}) &&
                PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {

            // The fused provider can report a null last location; it is stored as is, so
            // getCoordinate then returns null.
            LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(location -> {
                        setLastLocation(location);
                    }
            );
        }
    }

    private void setLastLocation(Location location) {
        lastLocation = location;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(Context context) {

        if (PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}) &&
                PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {

            // Both the normal and the fastest interval are 100 ms at high accuracy.
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(100L)
                    .setFastestInterval(100L);

            LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(locationRequest, locationCallback, null);
            // Reached only when both permissions are granted, so a denied request leaves the flag
            // false and a later start tries again.
            updatesRequested = true;

        }
    }

    /**
     * No permission check here; clearing the flag makes the next startLocationUpdates request
     * updates again.
     */
    public void stopLocationUpdates(Context context) {
        LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(locationCallback);
        updatesRequested = false;
    }

    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * An inner class, so it writes the outer lastLocation and reads the outer listener set
     * directly.
     */
    class LocationUpdateCallback extends LocationCallback {

        public final String className = LocationUpdateCallback.class.getCanonicalName();
        private Context context;

        LocationUpdateCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {

            Log.d(className, " on location result called");
            // Stored before listeners run, so a listener that calls getCoordinate sees this new
            // location.
            lastLocation = locationResult.getLastLocation();
            for (LocationListener listener : listeners) {
                listener.onLocationChanged(lastLocation);
            }
            super.onLocationResult(locationResult);
        }
    }
}
