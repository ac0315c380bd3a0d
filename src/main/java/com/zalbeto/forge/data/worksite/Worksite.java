/*
 * Read-only model of a named work location, filled from JSON with a coordinate and the lines of a
 * postal address. None of its fields has a setter, so they are set only by deserialization. Any
 * key missing from the input leaves its field null.
 */
package com.zalbeto.forge.data.worksite;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.coordinate.Coordinate;

public class Worksite extends BaseModel {

    /**
     * Key names are private constants here, so no other class shares them the way WageRequestBody
     * shares Wage's keys.
     */
    private static final String COORDINATE = "coordinate";

    private static final String NAME = "name";

    private static final String LINE_ONE = "line_one";

    private static final String LINE_TWO = "line_two";

    private static final String CITY = "city";

    private static final String STATE = "state";

    private static final String POSTAL_CODE = "postal_code";

    @SerializedName(COORDINATE) private Coordinate coordinate;

    @SerializedName(NAME) private String name;

    @SerializedName(LINE_ONE) private String lineOne;

    @SerializedName(LINE_TWO) private String lineTwo;

    @SerializedName(CITY) private String city;

    @SerializedName(STATE) private String state;

    @SerializedName(POSTAL_CODE) private String postalCode;

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }
}
