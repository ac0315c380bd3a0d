/*
 * Outgoing email and push notification switches, keyed as in NotificationPreference and set
 * through plain getters and setters.
 */
package com.zalbeto.forge.data.notification;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelRequestBody;

/**
 * Outgoing form of NotificationPreference. Both channels are always sent.
 */
public class NotificationPreferenceRequestBody extends BaseModelRequestBody {
    /**
     * A primitive boolean defaults to false, so a body built without setEmailEnabled sends false
     * rather than leaving the key out.
     */
    @SerializedName(value = NotificationPreference.EMAIL_ENABLED)
    private boolean emailEnabled;

    /**
     * The same holds for push: it is false unless set.
     */
    @SerializedName(value = NotificationPreference.PUSH_ENABLED)
    private boolean pushEnabled;

    public NotificationPreferenceRequestBody() {
    }

    public boolean getEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
