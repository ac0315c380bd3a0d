/*
 * Adds optional start and end dates to BaseModel. The dates are read as Calendar through the
 * injected DateUtils, and two comparators order models by them.
 */
package com.zalbeto.forge.data;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public abstract class BaseStartEndDateModel extends BaseModel{
    @SerializedName(START_DATE) private Date startDate;
    @SerializedName(END_DATE) private Date endDate;

    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";

    protected BaseStartEndDateModel() {
    }

    public Calendar getEndDate() {
        return dateUtils.toCalendar(endDate);
    }

    public Calendar getStartDate() {
        return dateUtils.toCalendar(startDate);
    }

    /**
     * Models whose getStartDate is null sort first, then dated ones latest first, and two undated
     * models fall back to reverse compositeId order. Start dates of the 1st, none and the 5th sort
     * as none, 5th, 1st.
     */
    public static Comparator<BaseStartEndDateModel> startDateComparator = (a, b) -> {
        if (b.getStartDate() == null && a.getStartDate() != null) {
            return 1;
        }
        if (b.getStartDate() != null && a.getStartDate() == null) {
            return -1;
        }
        if (b.getStartDate() != null && a.getStartDate() != null) {
            return b.getStartDate().compareTo(a.getStartDate());
        }
        return b.getCompositeId().compareTo(a.getCompositeId());
    };

    /**
     * Same ordering as startDateComparator, applied to end dates.
     */
    public static Comparator<BaseStartEndDateModel> endDateComparator = (a, b) -> {
        if (b.getEndDate() == null && a.getEndDate() != null) {
            return 1;
        }
        if (b.getEndDate() != null && a.getEndDate() == null) {
            return -1;
        }
        if (b.getEndDate() != null && a.getEndDate() != null) {
            return b.getEndDate().compareTo(a.getEndDate());
        }
        return b.getCompositeId().compareTo(a.getCompositeId());
    };
}
