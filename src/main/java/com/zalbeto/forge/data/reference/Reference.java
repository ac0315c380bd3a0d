package com.zalbeto.forge.data.reference;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;

import java.util.Comparator;

/**
 * Reference entry as read from JSON. The keys match ReferenceRequestBody, so toRequestBody carries
 * every field over.
 */
public class Reference extends BaseModel {
    private static final String USER_ID = "user_id";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String RELATIONSHIP = "relationship";

    @SerializedName(value = USER_ID)
    private long userId;

    @SerializedName(value = EMAIL)
    private String email;

    @SerializedName(value = PHONE)
    private String phone;

    @SerializedName(value = FIRST_NAME)
    private String firstName;

    @SerializedName(value = LAST_NAME)
    private String lastName;

    @SerializedName(value = RELATIONSHIP)
    private String relationship;

    /**
     * Orders references by first name; a null first name sorts first.
     */
    public static Comparator<Reference> firstNameComparator = (a, b) -> {
        if (a.getFirstName() == null) {
            return b.getFirstName() == null ? 0 : -1;
        }
        if (b.getFirstName() == null) {
            return 1;
        }
        return a.getFirstName().compareTo(b.getFirstName());
    };

    /**
     * Creates a shallow {@code Reference} object. This constructor is used for deserialization.
     */
    Reference() {
    }

    public long getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getFullName() {
        return String.format("%1$s %2$s", getFirstName(), getLastName());
    }
}
