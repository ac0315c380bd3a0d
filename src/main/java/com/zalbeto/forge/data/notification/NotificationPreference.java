/*
 * Holds one user's notification settings for a given type, read from JSON under the snake_case
 * keys declared as constants; the class has only getters, so its values come from deserialization.
 * The two enabled keys are package-visible so other classes in this package can reuse them, and
 * flags absent from the JSON stay false.
 */
package com.zalbeto.forge.data.notification;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;

public class NotificationPreference extends BaseModel {
    static final String EMAIL_ENABLED = "email_enabled";
    static final String PUSH_ENABLED = "push_enabled";

    private static final String USER_ID = "user_id";
    private static final String TYPE = "type";

    @SerializedName(value = USER_ID)
    private String userId;

    @SerializedName(value = TYPE)
    private String type;

    @SerializedName(value = EMAIL_ENABLED)
    private boolean emailEnabled;

    @SerializedName(value = PUSH_ENABLED)
    private boolean pushEnabled;

    /**
     * Creates a shallow {@code NotificationPreference} object. This
     * constructor is used for deserialization.
     */
    NotificationPreference() {

    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public boolean getEmailEnabled(){
        return emailEnabled;
    }

    public boolean getPushEnabled(){
        return pushEnabled;
    }
}
