/*
 * Request-side counterpart of BookingRating, carrying request-body forms of the booking and
 * creator under the same JSON keys so that the two shapes line up.
 */
package com.zalbeto.forge.data.rating;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

public class BookingRatingRequestBody extends RatingRequestBody {
    /**
     * gson-fire's ExcludeByValue lets BaseModelExcludeLogic decide, from the field's value,
     * whether the field is left out of the serialized JSON; creator below works the same way.
     */
    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = BookingRating.BOOKING)
    private BookingRequestBody booking;

    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = "creator")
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
