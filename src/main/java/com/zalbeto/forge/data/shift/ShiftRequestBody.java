/*
 * Request body for creating or updating a shift, written by Gson under the same JSON keys Shift
 * reads, so requests and responses agree on names. Callers identify the shift either by id or by
 * its series and template ids. Both of those constructors record a blank Shift as the originator
 * model.
 */
package com.zalbeto.forge.data.shift;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.rating.ShiftRatingRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShiftRequestBody extends BaseModelRequestBody {

    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = Shift.MANAGER)
    private UserRequestBody manager;

    @SerializedName(value = Shift.ENDS_AT)
    private Date endsAt;

    @SerializedName(value = Shift.STARTS_AT)
    private Date startsAt;

    @SerializedName(value = Shift.HEADCOUNT)
    private int headcount;

    /**
     * -1 marks an unset series or template, matching the defaults in Shift.
     */
    @SerializedName(value = Shift.SERIES_ID)
    private long seriesId = -1;

    @SerializedName(value = Shift.TEMPLATE_ID)
    private long templateId = -1;

    @SerializedName(value = Shift.RATINGS)
    private List<ShiftRatingRequestBody> ratings =  new ArrayList<>();

    @SerializedName(value = Shift.BOOKINGS)
    private List<BookingRequestBody> bookings =  new ArrayList<>();

    public ShiftRequestBody() {
    }

    public ShiftRequestBody(long id, boolean serializeForId) {
        this.id = id;
        setSerializeForId(serializeForId);
        setOriginatorModel(new Shift());
    }

    /**
     * Identifies the shift by series and template ids instead of by id, and leaves the id field
     * untouched.
     */
    public ShiftRequestBody(long seriesId, long templateId, boolean serializeForId) {
        this.seriesId = seriesId;
        this.templateId = templateId;
        setSerializeForId(serializeForId);
        setOriginatorModel(new Shift());
    }


    public Calendar getEndsAt() {
        return dateUtils.toCalendar(endsAt);
    }

    /**
     * Converts through the inherited dateUtils, so the stored value is a Date and getEndsAt
     * converts it back to a Calendar on each call.
     */
    public void setEndsAt(Calendar endsAt) {
        this.endsAt = dateUtils.toDate(endsAt);
    }

    public Calendar getStartsAt() {
        return dateUtils.toCalendar(startsAt);
    }

    public void setStartsAt(Calendar startsAt) {
        this.startsAt = dateUtils.toDate(startsAt);
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public List<ShiftRatingRequestBody> getRatings() {
        return ratings;
    }

    public void setRatings(List<ShiftRatingRequestBody> ratings) {
        this.ratings = ratings;
    }

    public List<BookingRequestBody> getBookings() {
        return bookings;
    }

    /**
     * Replaces the list reference itself, so the empty default list is dropped.
     */
    public void setBookings(List<BookingRequestBody> bookings) {
        this.bookings = bookings;
    }

    public int getHeadcount() {
        return headcount;
    }

    public void setHeadcount(int headcount) {
        this.headcount = headcount;
    }

    public UserRequestBody getManager() {
        return manager;
    }

    public void setManager(UserRequestBody manager) {
        this.manager = manager;
    }
}
