/*
 * A latitude/longitude point read from JSON, optionally carrying a server-supplied distance. It
 * converts to a Maps LatLng, measures straight-line distance to another point through
 * android.location.Location, and opens an external maps app at itself. Both static distance
 * helpers return -1.0 when either point is null; otherwise the miles variant scales the metre
 * result by MILES_PER_METER. launchDirectionsIntent builds a geo: URI and reports failure through
 * the given snackbar handler.
 */
package com.zalbeto.forge.data.coordinate;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.R;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.main.ForgeSnackbarHandler;
import com.zalbeto.forge.util.IntentUtils;

import java.text.DecimalFormat;

public class Coordinate extends BaseModel {

    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";
    static final String DISTANCE = "distance";

    private static final float MILES_PER_METER = 0.00062137f;
    public static final float UNKNOWN_DISTANCE_DEFAULT = -1f;

    @SerializedName(value = LATITUDE)
    private double latitude;

    @SerializedName(value = LONGITUDE)
    private double longitude;

    @SerializedName(value = DISTANCE)
    private double distance;

    /**
     * Gson builds instances through this package-private constructor, and distance stays 0 unless
     * the JSON supplies it.
     */
    Coordinate() {
    }

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    //Returns distance in miles.
    public double getDistance() {
        return distance;
    }

    public String getDistanceInMiles() {
        // Formats the stored value to one decimal place without any unit conversion, so 0.26
        // becomes "0.3" and 3 becomes "3.0".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(getDistance());
    }


    public LatLng toLatLng(){
        return new LatLng(latitude, longitude);
    }

    public static double distanceBetweenInMiles(Coordinate x, Coordinate y) {
        // -1.0 marks a missing endpoint and equals UNKNOWN_DISTANCE_DEFAULT numerically.
        if (x == null || y == null) {
            return -1.0;
        }
        // The provider strings are only labels; distanceTo uses just the latitude and longitude.
        Location locX = new Location("Start");
        locX.setLatitude(x.getLatitude());
        locX.setLongitude(x.getLongitude());
        Location locY = new Location("End");
        locY.setLatitude(y.getLatitude());
        locY.setLongitude(y.getLongitude());
        // distanceTo returns metres as a float, so 1609 m times 0.00062137 gives about 1.0 mile.
        return locX.distanceTo(locY) * MILES_PER_METER;
    }

    public static double distanceBetweenInMeters(Coordinate x, Coordinate y) {
        if (x == null || y == null) {
            return -1.0;
        }
        Location locX = new Location("Start");
        locX.setLatitude(x.getLatitude());
        locX.setLongitude(x.getLongitude());
        Location locY = new Location("End");
        locY.setLatitude(y.getLatitude());
        locY.setLongitude(y.getLongitude());
        return locX.distanceTo(locY);
    }

    public void launchDirectionsIntent(
            final Activity activity, final Fragment fragment,
            final ForgeSnackbarHandler snackbarHandler, String title) {
        // The 0,0 centre with q=lat,lng(label) drops a pin labelled with the title. Parentheses
        // are percent-encoded by hand because Uri.encode leaves them as they are, and an unencoded
        // ")" would close the label early. String.valueOf turns a null title into the text "null".
        Uri navigationAddress =
                Uri.parse("geo:0,0?q=" + getLatitude() + "," + getLongitude() + "("
                        + Uri.encode(String.valueOf(title)).replace("(", "%28").replace(")", "%29") + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationAddress);

        // On a false result the user sees a short error snackbar instead of the maps app.
        if (!IntentUtils.resolveAndLaunchExternalIntent(activity, fragment, mapIntent)) {
            snackbarHandler.showSnackbar(R.string.cant_open_maps_error, Snackbar.LENGTH_SHORT);
        }
    }
}
