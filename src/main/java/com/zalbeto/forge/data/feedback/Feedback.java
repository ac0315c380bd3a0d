package com.zalbeto.forge.data.feedback;

import com.zalbeto.forge.data.BaseModel;

public class Feedback extends BaseModel {
    /**
     * The enum is private, so only code inside Feedback can name a category constant.
     */
    private enum FeedbackCategory {
        CLEANLINESS, ARRIVAL_TIME, SERVICE, JOB_KNOWLEDGE, FOOD_SAFETY, COWORKERS, FRIENDLINESS, ATMOSPHERE, OTHER
    }

    private FeedbackCategory feedbackCategory;

    /**
     * Creates a shallow {@code Feedback} object. This constructor
     * is used for deserialization.
     */
    Feedback() {}

    public Feedback(FeedbackCategory feedbackCategory) {
        this.feedbackCategory = feedbackCategory;
    }
}
