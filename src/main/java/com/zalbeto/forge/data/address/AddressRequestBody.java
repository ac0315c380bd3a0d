/*
 * Mutable outgoing address. Plain setters fill five text parts and a coordinate, and Gson writes
 * each one under Address's key names. EditPersonalInfoFragment fills it from the form and attaches
 * it to the user body.
 */
package com.zalbeto.forge.data.address;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.coordinate.CoordinateRequestBody;

/**
 * Outgoing form of Address. Keys come from Address, so toRequestBody carries every part over.
 */
public class AddressRequestBody extends BaseModelRequestBody {
    @SerializedName(value = Address.LINE_ONE)
    private String lineOne;

    @SerializedName(value = Address.LINE_TWO)
    private String lineTwo;

    @SerializedName(value = Address.CITY)
    private String city;

    @SerializedName(value = Address.STATE)
    private String state;

    @SerializedName(value = Address.POSTAL_CODE)
    private String postalCode;

    /**
     * For this field, gsonfire asks BaseModelExcludeLogic, value by value, whether to leave the
     * coordinate out of the JSON.
     */
    @ExcludeByValue(BaseModelExcludeLogic.class)
    @SerializedName(value = "coordinate")
    private CoordinateRequestBody coordinate;

    /**
     * Every field starts null, so parts that are never set stay null until a setter runs.
     */
    public AddressRequestBody() {
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Setting null removes the stored coordinate; EditPersonalInfoFragment does this after each
     * edit. There is no getter, so it can only be written.
     */
    public void setCoordinate(CoordinateRequestBody coordinate) {
        this.coordinate = coordinate;
    }

    public void setLineOne(String lineOne) {
        this.lineOne = lineOne;
    }

    public void setLineTwo(String lineTwo) {
        this.lineTwo = lineTwo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getLineTwo() {
        return lineTwo;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
