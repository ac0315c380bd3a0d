/*
 * Outgoing JSON body for a clock event. Callers pass a Calendar timestamp, which is stored as a
 * Date through the injected DateUtils, and an optional coordinate, which BaseModelExcludeLogic may
 * drop during serialization.
 */
package com.zalbeto.forge.data.clock;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.coordinate.CoordinateRequestBody;
import com.zalbeto.forge.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class ClockEventRequestBody extends BaseModelRequestBody {

    @SerializedName(value = "timestamp")
    private Date timestamp;

    /**
     * When serializing, gson-fire passes this field's value to BaseModelExcludeLogic, which
     * decides whether the key is left out.
     */
    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = "coordinate")
    private CoordinateRequestBody coordinate;

    /**
     * Being transient keeps Gson from writing the helper into the request JSON.
     */
    protected transient DateUtils dateUtils;

    ClockEventRequestBody() {
        // Injection runs in the constructor, before any setter can be called, because setTimestamp
        // dereferences dateUtils.
        ForgeApplication.getAppComponent().inject(this);
    }

    public void setTimestamp(Calendar timestamp) {
        this.timestamp = dateUtils.toDate(timestamp);
    }

    public CoordinateRequestBody getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateRequestBody coordinate) {
        this.coordinate = coordinate;
    }

}
