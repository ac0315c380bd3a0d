/*
 * Gson model of a nearby store offered for location sharing. Every field carries @Expose, so each
 * one is still read and written by a Gson configured to skip fields without that annotation. Only
 * the two connection fields have setters; the rest stay as parsed.
 */
package com.zalbeto.forge.data.shareLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;

/**
 * One nearby store a location can share with: the store itself plus the status and id of its
 * connection, which the share screen overwrites from the StoreConnectionList records.
 */
public class ShareConnection extends BaseModel {

    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * Separate from storeConnectionStatus below, and it has no setter, so it keeps the parsed
     * value.
     */
    @Expose
    @SerializedName(value = "status")
    private String status;

    @Expose
    @SerializedName(value = "address")
    private Address address;

    @Expose
    @SerializedName(value = "brand")
    private Brand brand;

    @Expose
    @SerializedName(value = "store_connection_status")
    private String storeConnectionStatus;

    /**
     * An Integer rather than an int, so a missing connection id stays null and can be told apart
     * from 0.
     */
    @Expose
    @SerializedName(value = "store_connection_id")
    private Integer storeConnectionId;


    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Address getAddress() {
        return address;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getStoreConnectionStatus() {
        return storeConnectionStatus;
    }

    /**
     * Overwrites the parsed value in place; the next read of this object sees the new status.
     */
    public void setStoreConnectionStatus(String storeConnectionStatus) {
        this.storeConnectionStatus = storeConnectionStatus;
    }

    public Integer getStoreConnectionId() {
        return storeConnectionId;
    }

    /**
     * Accepts null, which clears the stored id.
     */
    public void setStoreConnectionId(Integer storeConnectionId) {
        this.storeConnectionId = storeConnectionId;
    }
}
