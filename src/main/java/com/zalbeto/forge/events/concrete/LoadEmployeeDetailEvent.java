/*
 * Holds a single User with its error flag and error container; nothing checks that hasErrors
 * agrees with the container, and the resource id is -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class LoadEmployeeDetailEvent extends PagelessApiEvent<User> {
    public LoadEmployeeDetailEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
