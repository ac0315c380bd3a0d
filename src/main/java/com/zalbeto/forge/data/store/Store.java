/*
 * Gson model of a store. Only the name can be changed after parsing; the other fields keep the
 * values read from JSON.
 */
package com.zalbeto.forge.data.store;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Store as read from JSON: its name, banner image, brand, address and open positions.
 */
public class Store extends BaseModel {
    private static final String NAME = "name";
    private static final String BANNER_IMAGE = "banner_image";
    private static final String BRAND = "brand";
    private static final String ADDRESS = "address";
    private static final String POSITIONS = "positions";

    @SerializedName(value = NAME)
    private String name;

    @SerializedName(value = BANNER_IMAGE)
    private String bannerImage;

    @SerializedName(value = BRAND)
    private Brand brand;

    @SerializedName(value = ADDRESS)
    private Address address;

    /**
     * Gson builds Store through the public no-arg constructor, so the initializer runs. A payload
     * without positions leaves an empty list, while an explicit null in the JSON sets the field to
     * null.
     */
    @SerializedName(value = POSITIONS)
    private List<Position> positions = new ArrayList<>();

    public Store() {
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter; it changes the name on this instance only.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public Brand getBrand() {
        return brand;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Returns the live list, so any change made by the caller also changes this store.
     */
    public List<Position> getPositions() {
        return positions;
    }
}
