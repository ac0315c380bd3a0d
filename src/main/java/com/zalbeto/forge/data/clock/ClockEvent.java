/*
 * Holds the timestamp and coordinate of a clock event as parsed from JSON, and hands the time back
 * as a Calendar through the dateUtils helper inherited from BaseModel.
 */
package com.zalbeto.forge.data.clock;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.coordinate.Coordinate;

import java.util.Calendar;
import java.util.Date;

abstract class ClockEvent extends BaseModel {

    /**
     * These constants double as the JSON key names in the annotations below.
     */
    static final String TIMESTAMP = "timestamp";
    static final String COORDINATE = "coordinate";

    @SerializedName(value = TIMESTAMP)
    private Date timeStamp;

    @SerializedName(value = COORDINATE)
    private Coordinate coordinate;

    public Calendar getTimeStamp() {
        return dateUtils.toCalendar(timeStamp);
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }
}
