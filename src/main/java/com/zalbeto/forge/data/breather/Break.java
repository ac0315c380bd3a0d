/*
 * Record of a break within a booking, holding the booking and the clock-in and clock-out that open
 * and close it. Booking.getOnGoingBreak treats a break as ongoing while start has a timestamp and
 * end has none.
 */
package com.zalbeto.forge.data.breather;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.clock.ClockIn;
import com.zalbeto.forge.data.clock.ClockOut;

public class Break extends BaseModel {
    static final String BOOKING = "booking";
    static final String START = "start";
    static final String END = "end";

    @SerializedName(BOOKING)
    Booking booking;

    @SerializedName(START)
    ClockIn start;

    @SerializedName(END)
    ClockOut end;

    public Booking getBooking() {
        return booking;
    }

    public ClockIn getStart() {
        return start;
    }

    public ClockOut getEnd() {
        return end;
    }
}
