package com.zalbeto.forge.data.booking;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.breather.BreakRequestBody;
import com.zalbeto.forge.data.clock.ClockInRequestBody;
import com.zalbeto.forge.data.clock.ClockOutRequestBody;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Outgoing form of Booking. Nested shift, team member, clock-in and clock-out objects are left out
 * through BaseModelExcludeLogic when they are null.
 */
public class BookingRequestBody extends BaseModelRequestBody {
    @SerializedName("status")
    private Booking.Status status;

    @SerializedName("shift")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private ShiftRequestBody shift;

    @SerializedName("team_member")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private UserRequestBody teamMember;

    /**
     * This list has no exclusion of its own, so each BreakRequestBody is written field by field. Its
     * own nested fields still carry their exclusions. The list starts empty rather than null.
     */
    @SerializedName("breaks")
    private List<BreakRequestBody> breaks = new ArrayList<>();

    @SerializedName("clock_in")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private ClockInRequestBody clockIn;

    @SerializedName("clock_out")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private ClockOutRequestBody clockOut;

    public Booking.Status getStatus() {
        return status;
    }

    public void setStatus(Booking.Status status) {
        this.status = status;
    }

    public ShiftRequestBody getShift() {
        return shift;
    }

    public void setShift(ShiftRequestBody shift) {
        this.shift = shift;
    }

    public UserRequestBody getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(UserRequestBody teamMember) {
        this.teamMember = teamMember;
    }

    public ClockInRequestBody getClockIn() {
        return clockIn;
    }

    public void setClockIn(ClockInRequestBody clockIn) {
        this.clockIn = clockIn;
    }

    public ClockOutRequestBody getClockOut() {
        return clockOut;
    }

    public void setClockOut(ClockOutRequestBody clockOut) {
        this.clockOut = clockOut;
    }

    public List<BreakRequestBody> getBreaks() {
        return breaks;
    }

    public void setBreaks(List<BreakRequestBody> breaks) {
        this.breaks = breaks;
    }
}
