/*
 * Wraps the outcome of setting a user's password as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class UserSetPasswordEvent extends PagelessApiEvent<User> {
    public UserSetPasswordEvent(final User data,
                                final boolean success,
                                final ErrorContainer errorContainer) {
        // Same shape as the password update event, yet a separate class, so listeners can tell
        // them apart.
        super(data, success, errorContainer);
    }
}
