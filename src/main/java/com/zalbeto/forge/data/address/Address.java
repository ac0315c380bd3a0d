/*
 * Holds a postal address that Gson reads from and writes to JSON, and turns it into display
 * strings. formatLineOne joins the street lines, formatLineTwo joins city, state and postal code,
 * and formatFullAddress joins those two results. Each step drops null parts along with their
 * separators and returns null when nothing is left. An address can also be copied from a Worksite.
 */
package com.zalbeto.forge.data.address;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.worksite.Worksite;
import com.zalbeto.forge.util.ResourceUtils;

public class Address extends BaseModel {
    static final String LINE_ONE = "line_one";
    static final String LINE_TWO = "line_two";
    static final String CITY = "city";
    static final String STATE = "state";
    static final String POSTAL_CODE = "postal_code";
    private static final String COORDINATE = "coordinate";

    @SerializedName(LINE_ONE)
    private String lineOne;

    @SerializedName(LINE_TWO)
    private String lineTwo;

    @SerializedName(CITY)
    private String city;

    @SerializedName(STATE)
    private String state;

    @SerializedName(POSTAL_CODE)
    private String postalCode;

    @SerializedName(COORDINATE)
    private Coordinate coordinate;

    /**
     * The Worksite constructor leaves this null; it is filled from JSON or through setStoreId.
     */
    @SerializedName("store_id")
    private String storeId;

    /**
     * No-argument constructor that Gson can use when building an instance from JSON.
     */
    Address() {
    }

    /**
     * Copies street lines, city, state, postal code and coordinate from the worksite, which must
     * not be null; storeId stays unset.
     */
    public Address(Worksite worksite) {
        this.lineOne = worksite.getLineOne();
        this.lineTwo = worksite.getLineTwo();
        this.city = worksite.getCity();
        this.state = worksite.getState();
        this.postalCode = worksite.getPostalCode();
        this.coordinate = worksite.getCoordinate();
    }

    private String getCity() {
        return city;
    }

    private String getState() {
        return state;
    }

    private String getLineOne() {
        return lineOne;
    }

    private String getLineTwo() {
        return lineTwo;
    }

    private String getPostalCode() {
        return postalCode;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    /**
     * Only null counts as missing, so an empty string still takes its place. Example: lineOne "A"
     * and lineTwo "B" give "A B" with a single space; with lineTwo null the result is "A".
     */
    public String formatLineOne() {
        if (getLineOne() == null) {
            if (getLineTwo() == null) {
                return null;
            }

            return String.format("%s", getLineTwo());
        } else {
            if (getLineTwo() == null) {
                return String.format("%s", getLineOne());
            }

            return String.format("%1$s %2$s", getLineOne(), getLineTwo());
        }
    }

    /**
     * Joins city, state and postal code with ", " in that order, skipping each null part. The
     * state code is shown through resourceUtils.stateDisplayValueFromCode, which is called only
     * when state is non-null. Example: city "X", state null and postal code "Y" give "X, Y"; all
     * three null give null.
     */
    public String formatLineTwo(Context context, ResourceUtils resourceUtils) {
        if (getCity() == null && getState() == null) {
            if (getPostalCode() == null) {
                return null;
            }

            return getPostalCode();
        } else {
            if (getCity() == null) {
                if (getPostalCode() == null) {
                    return String.format("%s",
                            resourceUtils.stateDisplayValueFromCode(context, getState()));
                }

                return String.format("%1$s, %2$s",
                        resourceUtils.stateDisplayValueFromCode(context, getState()),
                        getPostalCode());
            } else {
                if (getState() == null) {
                    if (getPostalCode() == null) {
                        return String.format("%s", getCity());
                    }

                    return String.format("%1$s, %2$s", getCity(), getPostalCode());
                } else {
                    if (getPostalCode() == null) {
                        return String.format("%1$s, %2$s", getCity(),
                                resourceUtils.stateDisplayValueFromCode(context, getState()));
                    }

                    return String.format("%1$s, %2$s, %3$s",
                            getCity(),
                            resourceUtils.stateDisplayValueFromCode(context, getState()),
                            getPostalCode());
                }
            }
        }
    }

    /**
     * Unlike formatLineTwo, the state is used as given with no display lookup; nulls are skipped
     * the same way, so ("X", null) gives "X".
     */
    public static String formatCityState(String city, String state) {
        if (city == null) {
            if (state == null) {
                return null;
            }

            return String.format("%s", state);
        }
        if (state == null) {
            return String.format("%s", city);
        }

        return String.format("%1$s, %2$s", city, state);
    }

    /**
     * Builds both lines first, then joins them with ", "; the result is null only when both lines
     * are null. Example: lines "A B" and "X, Y" give "A B, X, Y".
     */
    public String formatFullAddress(Context context, ResourceUtils resourceUtils) {
        String lineOne = formatLineOne();
        String lineTwo = formatLineTwo(context, resourceUtils);

        if (lineOne == null) {
            return lineTwo;
        } else if (lineTwo == null) {
            return lineOne;
        } else {
            return String.format("%1$s, %2$s", lineOne, lineTwo);
        }
    }

    public void setStoreId(String storeId){ this.storeId = storeId;}

    public String getStoreId() {return storeId;}
}
