// Stand-in for play-services-location's LocationCallback (17.0.0). The served fused location
// provider can't run here: it needs the Google Play services app. Receives the updates
// FusedLocationProviderClient.requestLocationUpdates asked for.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
