/*
 * A rating attached to a booking, read from JSON with the nested booking and its creator; the
 * BOOKING key is package-visible so BookingRatingRequestBody serialises under the same name.
 */
package com.zalbeto.forge.data.rating;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.user.User;

public class BookingRating extends Rating {
    static final String BOOKING = "booking";

    @SerializedName(value = BOOKING)
    private Booking booking;

    @SerializedName(value = "creator")
    private User creator;

    /**
     * Creates a shallow {@code BookingRating} object. This constructor
     * is used for deserialization.
     */
    BookingRating() {
    }

    public Booking getBooking() {
        return booking;
    }

    public User getCreator() {
        return creator;
    }
}
