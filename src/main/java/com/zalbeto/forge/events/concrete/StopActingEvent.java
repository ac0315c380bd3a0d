/*
 * Wraps the outcome of stopping acting as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class StopActingEvent extends PagelessApiEvent<User> {
    public StopActingEvent(final User data,
                      final boolean success,
                      final ErrorContainer errorContainer) {
        // Passes the user, success flag and error container through to the superclass unchanged.
        super(data, success, errorContainer);
    }
}
