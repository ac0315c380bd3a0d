/*
 * Abstract base for ratings, holding the numeric score and the description under explicit JSON
 * keys, plus a sentiment and a feedback list. Only the score has a getter; the other fields have
 * no accessor in this class.
 */
package com.zalbeto.forge.data.rating;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.feedback.Feedback;

import java.util.ArrayList;
import java.util.List;

public abstract class Rating extends BaseModel {
    enum Sentiment {
        POSITIVE, NEGATIVE
    }

    static final String RATING = "rating";
    @SerializedName(value = RATING)
    private int rating;

    static final String DESCRIPTION = "description";
    @SerializedName(value = DESCRIPTION)
    private String description;

    private Sentiment sentiment;
    private List<Feedback> feedbackSet = new ArrayList<>();

    /**
     * Creates a shallow {@code Rating} object. This constructor
     * is used for deserialization.
     */
    Rating() {
    }

    public int getRating() {
        return rating;
    }
}
