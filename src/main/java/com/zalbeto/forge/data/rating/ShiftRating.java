/*
 * A rating attached to a shift, read from JSON with the nested shift and its creator; the SHIFT
 * and CREATOR keys are package-visible and reused by ShiftRatingRequestBody, so both serialise
 * under the same names.
 */
package com.zalbeto.forge.data.rating;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.user.User;

public class ShiftRating extends Rating {
    static final String SHIFT = "shift";

    @SerializedName(value = SHIFT)
    private Shift shift;

    static final String CREATOR = "creator";

    @SerializedName(value = CREATOR)
    private User creator;

    /**
     * Creates a shallow {@code ShiftRating} object. This constructor
     * is used for deserialization.
     */
    ShiftRating() {
    }

    public Shift getShift() {
        return shift;
    }

    public User getCreator() {
        return creator;
    }
}
