/*
 * Abstract outgoing rating holding a score and a description that subclasses send.
 */
package com.zalbeto.forge.data.rating;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

/**
 * Outgoing form of Rating. Subclasses inherit the rating and description keys.
 */
public abstract class RatingRequestBody extends BaseModelRequestBody {
    /**
     * Defaults to 0 if setRating is never called.
     */
    @SerializedName(value = Rating.RATING)
    private int rating;

    @SerializedName(value = Rating.DESCRIPTION)
    private String description;

    /**
     * Package-private, so any subclass must live in this package.
     */
    RatingRequestBody() {
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
