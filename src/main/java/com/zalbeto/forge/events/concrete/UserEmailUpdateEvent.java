/*
 * Wraps the outcome of updating a user's email as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class UserEmailUpdateEvent extends PagelessApiEvent<User> {
    public UserEmailUpdateEvent(final User data,
                                final boolean success,
                                final ErrorContainer errorContainer) {
        // Hands all three arguments to the superclass unchanged; no extra state.
        super(data, success, errorContainer);
    }
}
