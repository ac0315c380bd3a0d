/*
 * Employment record parsed from JSON: job title, employer, responsibilities, city, state and
 * owning user id, on top of what BaseStartEndDateModel supplies. It has getters only; edits go out
 * through EmploymentRequestBody.
 */
package com.zalbeto.forge.data.employment;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseStartEndDateModel;

public class Employment extends BaseStartEndDateModel {

    /**
     * These constants give the JSON key names used by the annotations, shared within the package.
     */
    static final String CITY = "city";
    static final String STATE = "state";
    static final String USER_ID = "user_id";
    static final String TITLE = "title";
    static final String EMPLOYER = "employer";
    static final String RESPONSIBILITIES = "responsibilities";

    @SerializedName(value = CITY)
    private String city;

    /**
     * As a primitive long, userId reads 0 when the JSON omits it.
     */
    @SerializedName(value = USER_ID)
    private long userId;

    @SerializedName(value = STATE)
    private String state;

    @SerializedName(value = TITLE)
    private String title;

    @SerializedName(value = EMPLOYER)
    private String employer;

    @SerializedName(value = RESPONSIBILITIES)
    private String responsibilities;

    public String getCity() {
        return city;
    }

    public long getUserId() {
        return userId;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getEmployer() {
        return employer;
    }

    /**
     * Returns the raw server text, or null when the key is missing.
     */
    public String getResponsibilities() {
        return responsibilities;
    }
}
