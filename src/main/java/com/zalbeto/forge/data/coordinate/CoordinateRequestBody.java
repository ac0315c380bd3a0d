/*
 * Outgoing latitude/longitude pair, keyed as in Coordinate; values are fixed at construction since
 * there are no setters.
 */
package com.zalbeto.forge.data.coordinate;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

/**
 * Outgoing form of Coordinate: latitude and longitude only, under Coordinate's keys.
 */
public class CoordinateRequestBody extends BaseModelRequestBody {
    @SerializedName(value = Coordinate.LATITUDE)
    private double latitude;

    @SerializedName(value = Coordinate.LONGITUDE)
    private double longitude;

    public CoordinateRequestBody(double latitude, double longitude) {
        // Chains to the private constructor, which does nothing, before the two values are set.
        this();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Private, so outside code must supply both values; Gson can still call it reflectively.
     */
    private CoordinateRequestBody() {
        // Default
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
