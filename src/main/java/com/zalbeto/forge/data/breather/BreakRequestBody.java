/*
 * Outgoing form of a break, which Gson writes under the same keys as Break: booking, start and
 * end. Each nested field carries gson-fire's ExcludeByValue with BaseModelExcludeLogic, which
 * decides from the field's value whether it is written. The setters fill these fields before the
 * body is serialized.
 */
package com.zalbeto.forge.data.breather;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.clock.ClockInRequestBody;
import com.zalbeto.forge.data.clock.ClockOutRequestBody;

/**
 * Fields are package-private, so classes in this package can set them without going through the
 * setters.
 */
public class BreakRequestBody extends BaseModelRequestBody {
    @SerializedName("booking")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    BookingRequestBody booking;

    @SerializedName("start")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    ClockInRequestBody start;

    @SerializedName("end")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    ClockOutRequestBody end;

    public BookingRequestBody getBooking() {
        return booking;
    };

    public void setBooking(BookingRequestBody booking) {
        this.booking = booking;
    }

    public ClockInRequestBody getStart() {
        return start;
    };

    public void setStart(ClockInRequestBody start) {
        this.start = start;
    }

    public ClockOutRequestBody getEnd() {
        return end;
    };

    public void setEnd(ClockOutRequestBody end) {
        this.end = end;
    }
}
