/*
 * Education entry read from JSON, giving city, state, institution and specialization on top of
 * what BaseStartEndDateModel supplies; it has getters only.
 */
package com.zalbeto.forge.data.education;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseStartEndDateModel;

public class Education extends BaseStartEndDateModel {
    /**
     * The key constants are package-visible so the annotations and same-package code share one
     * spelling.
     */
    static final String CITY = "city";
    static final String STATE = "state";
    static final String USER_ID = "user_id";
    static final String INSTITUTION = "institution";
    static final String SPECIALIZATION = "specialization";

    @SerializedName(value = CITY)
    private String city;

    @SerializedName(value = STATE)
    private String state;

    /**
     * As a primitive long, userId reads 0 when the JSON omits it.
     */
    @SerializedName(value = USER_ID)
    private long userId;

    @SerializedName(value = INSTITUTION)
    private String institution;

    @SerializedName(value = SPECIALIZATION)
    private String specialization;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getInstitution() {
        return institution;
    }

    public String getSpecialization() {
        return specialization;
    }

}
