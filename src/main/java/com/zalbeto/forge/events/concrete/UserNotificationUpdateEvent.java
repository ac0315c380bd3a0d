/*
 * Wraps the outcome of a notification preference update, carrying the NotificationPreference
 * payload plus a key string that is passed in first.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.notification.NotificationPreference;
import com.zalbeto.forge.events.base.PagelessApiEvent;

//Carries the shared preferences key the updated notification settings belong to
public class UserNotificationUpdateEvent extends PagelessApiEvent<NotificationPreference> {


    /**
     * Not final, but this class assigns it only in the constructor and offers no setter.
     */
    private String sharedPreferencesKey;

    /**
     * The key comes before the usual data, success and error arguments that go to the superclass.
     */
    public UserNotificationUpdateEvent(final String sharedPreferencesKey,
                                       final NotificationPreference data,
                                       final boolean success,
                                       final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
        this.sharedPreferencesKey = sharedPreferencesKey;
    }

    public String getSharedPreferencesKey() {
        return sharedPreferencesKey;
    }
}
