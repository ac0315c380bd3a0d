package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used when loading user for dashboard screen
 */
public class LoadUserForDashboardEvent extends PagelessApiEvent<User> {
    /**
     * Same User payload as LoadUserEvent. Only the distinct class sets this load apart from the
     * other user loads.
     */
    public LoadUserForDashboardEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
