/*
 * Write-only outgoing application: setters fill the id, position, user and status, and there are
 * no getters.
 */
package com.zalbeto.forge.data.positionapplication;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

/**
 * Outgoing form of PositionApplication. Keys come from PositionApplication, so toRequestBody
 * carries the position, user and status over.
 */
public class PositionApplicationRequestBody extends BaseModelRequestBody {
    /**
     * A primitive long, so an unset position id is sent as 0.
     */
    @SerializedName(value = PositionApplication.POSITION_ID)
    private long positionId;

    @SerializedName(value = PositionApplication.USER_ID)
    private long userId;

    /**
     * An object field, so it stays null until setStatus runs; with Gson's default settings a null
     * field is left out of the JSON.
     */
    @SerializedName(value = PositionApplication.STATUS)
    private PositionApplication.Status status;

    public PositionApplicationRequestBody() {
    }

    /**
     * Writes the inherited id field of BaseModelRequestBody.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStatus(PositionApplication.Status status) {
        this.status = status;
    }
}
