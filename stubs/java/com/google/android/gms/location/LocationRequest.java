// Stand-in for play-services-location's LocationRequest (17.0.0). The served fused location provider
// can't run here: it needs the Google Play services app. What updates to ask the platform's
// LocationManager for (see FusedLocationProviderClient).
package com.google.android.gms.location;

public final class LocationRequest {

    /** The most accurate locations: GPS as well as the network. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = PRIORITY_HIGH_ACCURACY;
    long interval = 3600000L;
    long fastestInterval = 600000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** The wanted time between updates, in milliseconds. */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** The shortest time between updates, in milliseconds. */
    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
