/*
 * Gson data model for one store entry: its location, name, banner image, status, subscription and
 * auto-share flags, brand id and address, under snake_case JSON keys. Every field carries @Expose,
 * so it is still read and written when Gson is built to handle only exposed fields. Each getter
 * and setter is a plain pass-through with no checks.
 */
package com.zalbeto.forge.data.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.address.Address;

public class ManagedStores extends BaseModel {

    /**
     * Typed as Object, so Gson keeps whatever JSON type the key holds: a number arrives as a
     * Double, a string as a String, an object as a map.
     */
    @SerializedName(value = "location_id")
    @Expose
    private Object locationId;

    @SerializedName(value = "name")
    @Expose
    private String name;

    @SerializedName(value = "banner_image")
    @Expose
    private String bannerImage;

    @SerializedName(value = "status")
    @Expose
    private String status;

    /**
     * Boxed Boolean and Integer fields stay null when the key is missing, so callers must tell
     * absent apart from false or zero.
     */
    @SerializedName(value = "subscribed")
    @Expose
    private Boolean subscribed;

    @SerializedName(value = "auto_share")
    @Expose
    private Boolean autoShare;

    @SerializedName(value = "brand_id")
    @Expose
    private Integer brandId;

    @SerializedName(value = "address")
    @Expose
    private Address address;

    public Object getLocationId() {
        return locationId;
    }

    public void setLocationId(Object locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean getAutoShare() {
        return autoShare;
    }

    public void setAutoShare(Boolean autoShare) {
        this.autoShare = autoShare;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
