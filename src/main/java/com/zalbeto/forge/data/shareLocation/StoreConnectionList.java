/*
 * Plain holder for one store connection as read from JSON: its id, its source and target store
 * ids, and its status.
 */
package com.zalbeto.forge.data.shareLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreConnectionList {

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "source_store_id")
    private Integer sourceStoreId;

    @Expose
    @SerializedName(value = "target_store_id")
    private Integer targetStoreId;

    @Expose
    @SerializedName(value = "status")
    private String status;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSourceStoreId() {
        return sourceStoreId;
    }

    public void setSourceStoreId(Integer sourceStoreId) {
        this.sourceStoreId = sourceStoreId;
    }

    public Integer getTargetStoreId() {
        return targetStoreId;
    }

    public void setTargetStoreId(Integer targetStoreId) {
        this.targetStoreId = targetStoreId;
    }
}
