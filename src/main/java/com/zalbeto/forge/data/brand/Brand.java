/*
 * Read-only brand record filled by Gson from JSON, holding its name, description, industry,
 * training hours, logo image and owning corporation.
 */
package com.zalbeto.forge.data.brand;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.corporation.Corporation;

public class Brand extends BaseModel {
    private String name;
    private String description;
    private String industry;
    /**
     * Primitive int, so a missing value reads as 0 instead of null.
     */
    private int trainingHours;
    private String logoImage;

    static private final String CORPORATION = "corporation";
    @SerializedName(CORPORATION)
    private Corporation corporation;

    Brand() {}

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIndustry() {
        return industry;
    }

    public int getTrainingHours() {
        return trainingHours;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public Corporation getCorporation() {
        return corporation;
    }
}
