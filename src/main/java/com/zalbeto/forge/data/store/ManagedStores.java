package com.zalbeto.forge.data.store;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.address.Address;

/**
 * Plain holder for one store entry. Every field is a reference type, so any of them can be null.
 */
public class ManagedStores extends BaseModel {

    @c_2(a = "location_id")
    @a_2
    private Object locationId;

    @c_2(a = "name")
    @a_2
    private String name;

    @c_2(a = "banner_image")
    @a_2
    private String bannerImage;

    @c_2(a = "status")
    @a_2
    private String status;

    /**
     * The Boolean and Integer fields are boxed and may be null. Unboxing them without a check
     * throws NullPointerException.
     */
    @c_2(a = "subscribed")
    @a_2
    private Boolean subscribed;

    @c_2(a = "auto_share")
    @a_2
    private Boolean autoShare;

    @c_2(a = "brand_id")
    @a_2
    private Integer brandId;

    @c_2(a = "address")
    @a_2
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
