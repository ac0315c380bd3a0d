package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to load user details
 */
public class LoadUserEvent extends PagelessApiEvent<User> {
    /**
     * Carries the loaded user. No resource id is passed, so it reads -1.
     */
    public LoadUserEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
