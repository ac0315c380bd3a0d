package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.notification.NotificationPreference;
import com.zalbeto.forge.events.base.PagelessApiEvent;

import java.util.List;

/**
 * Event intended to be used to load all available user notification data
 */
public class LoadUserNotificationsEvent extends PagelessApiEvent<List<NotificationPreference>> {
    /**
     * Pageless although it carries a list of preferences, so there is no total count or page
     * links. The resource id is -1.
     */
    public LoadUserNotificationsEvent(List<NotificationPreference> data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
