/*
 * Wraps the outcome of registration as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class RegisterEvent extends PagelessApiEvent<User> {
    public RegisterEvent(final User data,
                         final boolean success,
                         final ErrorContainer errorContainer) {
        // Passes all three arguments through to the superclass; this class adds no state.
        super(data, success, errorContainer);
    }
}
