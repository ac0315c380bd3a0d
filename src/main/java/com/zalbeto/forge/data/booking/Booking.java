/*
 * Models a booking of a team member onto a shift as Gson reads it from JSON: its status, shift,
 * team member, breaks, and clock-in and clock-out records. Every status check goes through
 * isStatus, and isRateable groups three finished states. getOnGoingBreak scans the breaks for one
 * that has started but not ended. A shared static comparator orders bookings by clock-in time.
 */
package com.zalbeto.forge.data.booking;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.breather.Break;
import com.zalbeto.forge.data.clock.ClockIn;
import com.zalbeto.forge.data.clock.ClockOut;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.user.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Booking extends BaseModel {
    static final String TEAM_MEMBER_RATING = "team_member_rating";
    static final String MANAGER_RATING = "manager_rating";
    static final String STORE_RATING = "store_rating";
    static final String SHIFT = "shift";
    static final String STATUS = "status";
    static final String BREAKS = "breaks";
    static final String TEAM_MEMBER = "team_member";
    static final String CLOCK_IN = "clock_in";
    static final String CLOCK_OUT = "clock_out";


    @SerializedName(STATUS)
    private Status status;

    @SerializedName(SHIFT)
    private Shift shift;

    @SerializedName(TEAM_MEMBER)
    private User teamMember;

    /**
     * Starts as an empty list, so a response without a breaks key still leaves a list to scan;
     * setBreaks can replace it, and getOnGoingBreak needs it to be non-null.
     */
    @SerializedName(BREAKS)
    private List<Break> breaks = new ArrayList<>();

    @SerializedName(CLOCK_IN)
    private ClockIn clockIn;

    @SerializedName(CLOCK_OUT)
    private ClockOut clockOut;

    /**
     * Each constant's JSON name equals its own name, and toString returns the stored value rather
     * than relying on Enum.toString.
     */
    public enum  Status {
        @SerializedName(value = "CREATED") CREATED("CREATED"),
        @SerializedName(value = "STARTED") STARTED("STARTED"),
        @SerializedName(value = "WORKED") WORKED("WORKED"),
        @SerializedName(value = "RATIFIED") RATIFIED("RATIFIED"),
        @SerializedName(value = "MISSED") MISSED("MISSED"),
        @SerializedName(value = "DROPPED") DROPPED("DROPPED"),
        @SerializedName(value = "COMPENSATED") COMPENSATED("COMPENSATED");

        private transient String value;

        Status() {}

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * When both bookings have clock-in timestamps, the order follows the timestamps' own
     * compareTo.
     */
    public static Comparator<Booking> bookingClockInTimeComparator = (b1, b2) -> {
        if (b1.getClockIn() != null && b1.getClockIn().getTimeStamp() != null && b2.getClockIn() != null && b2.getClockIn().getTimeStamp() != null) {
            return b1.getClockIn().getTimeStamp().compareTo(b2.getClockIn().getTimeStamp());
        } else {
            // Without both clock-in times, order by composite id instead
            return b1.getCompositeId().compareTo(b2.getCompositeId());
        }


    };

    Booking() {
    }

    public Status getStatus() {
        return status;
    }

    public Shift getShift() {
        return shift;
    }

    public User getTeamMember() {
        return teamMember;
    }

    public ClockIn getClockIn() {
        return clockIn;
    }

    public ClockOut getClockOut() {
        return clockOut;
    }

    private List<Break> getBreaks() {
        return breaks;
    }

    /**
     * Returns the first break in list order whose start has a timestamp while its end is null or
     * has no timestamp, or null when no break qualifies. A break with no start never counts, even
     * if its end is also missing.
     */
    public Break getOnGoingBreak() {
        for (Break item : getBreaks()) {
            ClockIn start = item.getStart();
            ClockOut end = item.getEnd();
            if (start != null && start.getTimeStamp() != null && (end == null || end.getTimeStamp() == null)) {
                return item;
            }
        }
        return null;
    }

    public void setBreaks(List<Break> breaks) {
        this.breaks = breaks;
    }

    /**
     * Calls equals on the argument, so the argument must not be null; when this booking has no
     * status, every check returns false.
     */
    public boolean isStatus(Status status) {
        return status.equals(this.status);
    }

    /**
     * A booked booking is one still in the CREATED state.
     */
    public boolean isBooked() {
        return isStatus(Status.CREATED);
    }

    public boolean isStarted() {
        return isStatus(Status.STARTED);
    }

    public boolean isWorked() {
        return isStatus(Status.WORKED);
    }

    public boolean isRatified() {
        return isStatus(Status.RATIFIED);
    }

    public boolean isMissed() {
        return isStatus(Status.MISSED);
    }

    public boolean isDropped() {
        return isStatus(Status.DROPPED);
    }

    public boolean isCompensated() {
        return isStatus(Status.COMPENSATED);
    }

    /**
     * True for WORKED, RATIFIED and COMPENSATED; any other status, or no status, gives false.
     */
    public boolean isRateable() {
        return isStatus(Status.WORKED) || isStatus(Status.RATIFIED) || isStatus(Status.COMPENSATED);
    }
}
