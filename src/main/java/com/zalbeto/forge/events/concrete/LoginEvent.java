package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to carry the login response.
 */
public class LoginEvent extends PagelessApiEvent<User> {
    /**
     * Carries the user from the login response. No resource id is passed, so it reads -1.
     */
    public LoginEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
