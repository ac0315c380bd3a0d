/*
 * Request body describing a personal reference for a user, serialized by Gson under the snake_case
 * keys on each field. A caller builds it with the owning user's id, then fills the other fields
 * through setters before sending.
 */
package com.zalbeto.forge.data.reference;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.util.ValidationUtils;

public class ReferenceRequestBody extends BaseModelRequestBody {

    /**
     * Primitive long, so Gson always writes this key, even when it holds 0.
     */
    @SerializedName(value = "user_id")
    private long userId;

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "phone")
    private String phone;

    @SerializedName(value = "first_name")
    private String firstName;

    @SerializedName(value = "last_name")
    private String lastName;

    @SerializedName(value = "relationship")
    private String relationship;

    /**
     * The private no-argument constructor stops callers from building a body without a user id,
     * while Gson can still instantiate it reflectively.
     */
    private ReferenceRequestBody() {
    }

    public ReferenceRequestBody(long userId) {
        this();
        this.userId = userId;
    }

    @SuppressWarnings("unused")
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the number only after ValidationUtils.stripPhoneFormatting has processed it, so
     * getPhone returns the stripped form rather than the caller's original text.
     */
    @SuppressWarnings("unused")
    public void setPhone(String phoneNumber) {
        this.phone = ValidationUtils.stripPhoneFormatting(phoneNumber);
    }

    @SuppressWarnings("unused")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SuppressWarnings("unused")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SuppressWarnings("unused")
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    @SuppressWarnings("unused")
    public String getEmail() {
        return email;
    }

    @SuppressWarnings("unused")
    public String getPhone() {
        return phone;
    }

    @SuppressWarnings("unused")
    public String getLastName() {
        return lastName;
    }

    @SuppressWarnings("unused")
    public String getFirstName() {
        return firstName;
    }

    @SuppressWarnings("unused")
    public String getRelationship() {
        return relationship;
    }

    public long getUserId() {
        return userId;
    }
}
