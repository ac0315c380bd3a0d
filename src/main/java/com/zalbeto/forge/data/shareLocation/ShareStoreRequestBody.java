/*
 * Request body for linking a source store to a target store with a status, serialized by Gson
 * under the snake_case keys on each field.
 */
package com.zalbeto.forge.data.shareLocation;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

public class ShareStoreRequestBody extends BaseModelRequestBody{

    @SerializedName(value = "source_store_id")
    private long sourceStoreId;

    @SerializedName(value = "target_store_id")
    private long targetStoreId;

    @SerializedName(value = "status")
    private String status;


    /**
     * Exposes the id field inherited from BaseModelRequestBody. setId lets callers fill it, since
     * this class has only the default constructor.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSourceStoreId() {
        return sourceStoreId;
    }

    public void setSourceStoreId(long sourceStoreId) {
        this.sourceStoreId = sourceStoreId;
    }

    public long getTargetStoreId() {
        return targetStoreId;
    }

    public void setTargetStoreId(long targetStoreId) {
        this.targetStoreId = targetStoreId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
