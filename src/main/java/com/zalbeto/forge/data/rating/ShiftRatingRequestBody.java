package com.zalbeto.forge.data.rating;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;

/**
 * Keys come from ShiftRating constants, so renaming a key there updates this request body too.
 */
public class ShiftRatingRequestBody extends RatingRequestBody {
    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = ShiftRating.CREATOR)
    private UserRequestBody creator;

    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = ShiftRating.SHIFT)
    private ShiftRequestBody shift;

    /**
     * Creates a shallow {@code ShiftRatingRequestBody} object. This
     * constructor is used for serialization and deserialization.
     */
    public ShiftRatingRequestBody() {
    }

    /**
     * Creates a request body for the shift rating with the given ID.
     *
     * @param id {@code long} id for shift rating
     * @param serializeForId {@code boolean} indicating if serializing for ID
     */
    public ShiftRatingRequestBody(long id, boolean serializeForId) {
        // The id field is inherited and assigned directly here.
        this.id = id;

        // The flag is set before the originator model, following the constructor's order.
        setSerializeForId(serializeForId);
        // This is a fresh, empty ShiftRating from its package-private constructor. That
        // constructor is reachable only because both classes share a package.
        setOriginatorModel(new ShiftRating());
    }

    public ShiftRequestBody getShift() {
        return shift;
    }

    public void setShift(ShiftRequestBody shift) {
        this.shift = shift;
    }

    public UserRequestBody getCreator() {
        return creator;
    }

    public void setCreator(UserRequestBody creator) {
        this.creator = creator;
    }
}
