/*
 * Wraps the outcome of deleting a profile video as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ProfileVideoDeleteEvent extends PagelessApiEvent<User> {
    public ProfileVideoDeleteEvent(final User data,
                               final boolean success,
                               final ErrorContainer errorContainer) {
        // Hands all three arguments to the superclass unchanged; this class adds no state of its
        // own.
        super(data, success, errorContainer);
    }
}
