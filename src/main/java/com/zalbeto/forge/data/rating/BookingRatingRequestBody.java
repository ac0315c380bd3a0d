package com.zalbeto.forge.data.rating;

import c.b.a.a_2;

import com.google.gson.a.c_2;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

/**
 * Mirrors BookingRating's keys but holds request-body types for the booking and the creator.
 */
public class BookingRatingRequestBody extends RatingRequestBody {
    @a_2(a = BaseModelExcludeLogic.class)
    @c_2(a = BookingRating.BOOKING)
    private BookingRequestBody booking;

    /**
     * Written as a literal here and in BookingRating. Both must change together to keep the keys
     * aligned.
     */
    @a_2(a = BaseModelExcludeLogic.class)
    @c_2(a = "creator")
    private UserRequestBody creator;

    /**
     * Creates a shallow {@code BookingRatingRequestBody} object. This constructor
     * is used for deserialization.
     */
    BookingRatingRequestBody() {
    }

    public BookingRequestBody getBooking() {
        return booking;
    }

    public void setBooking(BookingRequestBody booking) {
        this.booking = booking;
    }

    public UserRequestBody getCreator() {
        return creator;
    }

    public void setCreator(UserRequestBody creator) {
        this.creator = creator;
    }
}
