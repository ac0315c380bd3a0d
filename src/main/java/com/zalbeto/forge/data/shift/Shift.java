/*
 * Models a scheduled shift read from JSON and answers per-user questions about it: whether a user
 * has booked it and whether they may clock in, drop or rate it. It answers by finding that user's
 * Booking in the bookings list and checking its status along with the shift's own status,
 * availability and times. Date fields are stored as Date and turned into Calendar through the
 * inherited dateUtils on every read. As a ShiftAdapter list item it supplies the starting date
 * that shiftStartingTimeComparator sorts by, and areContentsTheSame for list diffing.
 */
package com.zalbeto.forge.data.shift;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.DiffUtilCompatibleModel;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.corporation.Corporation;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.rating.ShiftRating;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.worksite.Worksite;
import com.zalbeto.forge.list.adapter.ShiftAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Shift extends BaseModel implements ShiftAdapter.ShiftListItem {

    /**
     * Orders shifts by their composite ids; returns 0 when they match.
     */
    public static Comparator<Shift> shiftIdComparator = (shift1, shift2) ->
            shift1.getCompositeId().compareTo(shift2.getCompositeId());

    /**
     * Sorts list items by start time, and a pair counts as equal if either start is null. When
     * both starts are equal under Calendar.equals, a DayItem goes before the other item, so a day
     * header and a shift at the same instant list the header first.
     */
    public static Comparator<ShiftAdapter.ShiftListItem> shiftStartingTimeComparator = (entryOne, entryTwo) -> {
        if ((entryOne.provideStartingDate() == null) || (entryTwo.provideStartingDate() == null)) {
            return 0;
        }
        if (entryOne.provideStartingDate().equals(entryTwo.provideStartingDate())) {
            if (entryOne instanceof ShiftAdapter.DayItem) {
                return -1;
            } else if (entryTwo instanceof ShiftAdapter.DayItem) {
                return 1;
            }
            return entryOne.provideStartingDate().compareTo(entryTwo.provideStartingDate());
        }
        return entryOne.provideStartingDate().compareTo(entryTwo.provideStartingDate());
    };

    private static final String AVAILABILITY = "availability";

    /**
     * Keys without private are package-visible so ShiftRequestBody writes the same JSON names.
     */
    static final String BOOKINGS = "bookings";

    private static final String CLOCK_IN_AT = "clockin_at";

    private static final String DROP_BY = "drop_by";

    static final String ENDS_AT = "ends_at";

    static final String HEADCOUNT = "headcount";

    private static final String INSTRUCTIONS = "instructions";

    static final String MANAGER = "manager";

    private static final String POSITION = "position";

    static final String RATINGS = "ratings";

    public static final String SERIES_ID = "series_id";

    static final String STARTS_AT = "starts_at";

    private static final String STATUS = "status";

    private static final String TEAM_MEMBERS = "team_members";

    public static final String TEMPLATE_ID = "shift_template_id";

    private static final String WORKSITE = "worksite";

    @SerializedName(value = AVAILABILITY)
    private Shift.Availability availability;

    @SerializedName(value = CLOCK_IN_AT)
    private Date clockInAt;

    @SerializedName(value = DROP_BY)
    private Date dropBy;

    @SerializedName(value = MANAGER)
    private User manager;

    @SerializedName(value = POSITION)
    private Position position;

    @SerializedName(value = STATUS)
    private Status status;

    @SerializedName(value = STARTS_AT)
    private Date startsAt;

    @SerializedName(value = ENDS_AT)
    private Date endsAt;

    @SerializedName(value = INSTRUCTIONS)
    private String instructions;

    @SerializedName(value = WORKSITE)
    private Worksite worksite;

    @SerializedName(value = HEADCOUNT)
    private int headCount;

    @SerializedName(value = TEAM_MEMBERS)
    private List<User> teamMembers = new ArrayList<>();

    @SerializedName(value = BOOKINGS)
    private List<Booking> bookings = new ArrayList<>();

    @SerializedName(value = RATINGS)
    private List<ShiftRating> ratings = new ArrayList<>();

    /**
     * -1 means no series and stays when the JSON omits the key, because Gson builds the object
     * through the no-argument constructor, which runs these initializers. isGenerated relies on
     * this.
     */
    @SerializedName(value = SERIES_ID)
    private long seriesId = -1;

    @SerializedName(value = TEMPLATE_ID)
    private long templateId = -1;

    Shift() {
    }

    @SuppressWarnings("unused")
    public Shift.Status getStatus() {
        return status;
    }

    public Calendar getStartsAt() {
        return dateUtils.toCalendar(startsAt);
    }

    public Calendar getEndsAt() {
        return dateUtils.toCalendar(endsAt);
    }

    private Calendar getClockInAt() {
        return dateUtils.toCalendar(clockInAt);
    }

    private Calendar getDropBy() {
        return dateUtils.toCalendar(dropBy);
    }

    public String getInstructions() {
        return instructions;
    }

    /**
     * Prefers the worksite's name. Without a worksite it falls back to the position's store name,
     * and returns null if the position or its store is missing.
     */
    public String getWorkLocationName() {
        if (worksite != null) {
            return worksite.getName();
        }
        Position position = getPosition();
        Store store = position == null ? null : position.getStore();
        return store != null ? store.getName() : null;
    }

    /**
     * Same order as getWorkLocationName: an Address built from the worksite, else the position
     * store's address, else null.
     */
    public Address getWorkAddress() {
        if (worksite != null) {
            return new Address(worksite);
        }
        Position position = getPosition();
        Store store = position == null ? null : position.getStore();
        return store != null ? store.getAddress() : null;
    }

    @SuppressWarnings("unused")
    public long getSeriesId() {
        return seriesId;
    }

    @SuppressWarnings("unused")
    public long getTemplateId() {
        return templateId;
    }

    public Position getPosition() {
        return position;
    }

    public boolean isCanceled() {
        return Shift.Status.CANCELED.equals(status);
    }

    public boolean isBookable() {
        return Shift.Availability.AVAILABLE.equals(availability);
    }

    /**
     * True only when the user holds an active booking (see isBooked) and the current time is still
     * before the drop-by deadline.
     */
    public boolean isDroppable(long userId) {
        Calendar dropBy = getDropBy();
        Calendar now = dateUtils.getToday();
        return isBooked(userId) && dateUtils.isBefore(now, dropBy);
    }

    public boolean hasBeenBooked() {
        return Shift.Availability.BOOKED.equals(availability);
    }

    /**
     * A user counts as booked only if their booking is CREATED and the shift itself is not
     * CANCELED.
     */
    public boolean isBooked(long userId) {
        Booking b = getBookingForUser(userId);
        boolean isBooked = b != null && Booking.Status.CREATED.equals(b.getStatus());
        return isBooked && !isCanceled();
    }

    /**
     * Scans the bookings in order and returns the first whose team member has the given id.
     * Bookings without a team member are skipped, and null means no match.
     */
    public Booking getBookingForUser(long userId) {
        for (Booking b : bookings) {
            User user = b.getTeamMember();
            if (user != null && user.getId() == userId) {
                return b;
            }
        }
        return null;
    }

    public boolean isClockInAvailable(long userId) {
        // All four must hold: an active booking, not yet started, now after the clock-in time and
        // now before the end. With clock-in at 08:45, end at 17:00 and a CREATED booking, 08:50
        // gives true and 17:05 gives false.
        return isBooked(userId) && !isStarted(userId) && dateUtils.isAfter(dateUtils.getToday(), getClockInAt()) && dateUtils.isBefore(dateUtils.getToday(), getEndsAt());
    }

    /**
     * Checks distance only when the corporation restricts clock-in location. The distance from the
     * coordinate to the work address must then be known (-1 fails) and strictly below the maximum:
     * with a limit of 200, 150 passes and 200 fails. corporation must not be null.
     */
    public boolean isCloseEnoughToClockIn(Coordinate coordinate, Corporation corporation) {
        if (corporation.getRestrictsClockinLocation()) {
            Address address = getWorkAddress();
            double dist = Coordinate.distanceBetweenInMeters(coordinate, address == null ? null : address.getCoordinate());
            return dist != -1 && dist < corporation.getMaximumClockinDistance();
        }
        return true;
    }

    public boolean isStarted(long userId) {
        return isBookingStatus(userId, Booking.Status.STARTED);
    }

    public boolean isWorked(long userId) {
        return isBookingStatus(userId, Booking.Status.WORKED);
    }

    public boolean isRatified(long userId) {
        return isBookingStatus(userId, Booking.Status.RATIFIED);
    }

    public boolean isMissed(long userId) {
        return isBookingStatus(userId, Booking.Status.MISSED);
    }

    public boolean isDropped(long userId) {
        return isBookingStatus(userId, Booking.Status.DROPPED);
    }

    public boolean isCompensated(long userId) {
        return isBookingStatus(userId, Booking.Status.COMPENSATED);
    }

    /**
     * True for a shift with no id of its own (-1) that still carries both a series id and a
     * template id.
     */
    public boolean isGenerated() {
        return getId() == -1 && getSeriesId() != -1 && getTemplateId() != -1;
    }

    /**
     * Needs a rateable booking for the user and no existing rating created by that user. The loop
     * checks every rating, and any match makes the result false.
     */
    public boolean isRateable(long userId) {
        boolean rateable = false;
        Booking booking = getBookingForUser(userId);
        if (booking != null && booking.isRateable()) {
            rateable = true;
            for (ShiftRating rating : ratings) {
                User creator = rating.getCreator();
                if (creator != null && (creator.getId() == userId)) {
                    rateable = false;
                }
            }
        }
        return rateable;
    }

    private boolean isBookingStatus(long userId, Booking.Status status) {
        Booking b = getBookingForUser(userId);
        return b != null && b.isStatus(status);
    }

    /**
     * True when either the start or the end falls between now and now plus the given days, as
     * judged by dateUtils.isBetweenDates. With days = 7, a shift that started yesterday and ends
     * in two hours still qualifies through its end.
     */
    @SuppressWarnings("unused")
    public boolean occursWithinXDays(int days) {
        Calendar now = dateUtils.getToday();
        Calendar periodEnd = dateUtils.addDays(now, days);
        return dateUtils.isBetweenDates(now, periodEnd, getStartsAt()) || dateUtils.isBetweenDates(now, periodEnd, getEndsAt());
    }

    @Override
    public Calendar provideStartingDate() {
        return getStartsAt();
    }

    public Calendar provideEndingDate() {
        return getEndsAt();
    }

    @Override
    public boolean representsDate(Calendar date) {
        return dateUtils.isSameDay(getStartsAt(), date);
    }

    @Override public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public boolean areContentsTheSame(DiffUtilCompatibleModel other) {
        if (other instanceof Shift) {
            Shift otherShift = (Shift) other;
            boolean idsMatch = getCompositeId().equals(otherShift.getCompositeId());
            boolean hasSameStatus = getStatus() == otherShift.getStatus();
            return idsMatch && hasSameStatus;
        }
        return false;
    }

    @SuppressWarnings("unused")
    public enum Availability {
        @SerializedName(value = "BOOKED")
        BOOKED("BOOKED"),
        @SerializedName(value = "AVAILABLE")
        AVAILABLE("AVAILABLE"),
        @SerializedName(value = "UNAVAILABLE")
        UNAVAILABLE("UNAVAILABLE");

        private transient String value;

        Availability() {
        }

        Availability(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @SuppressWarnings("unused")
    public enum Status {
        @SerializedName(value = "PUBLISHED")
        PUBLISHED("PUBLISHED"),
        @SerializedName(value = "CANCELED")
        CANCELED("CANCELED");

        private transient String value;

        Status() {
        }

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
