package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to load a user's managed store
 */
public class LoadManagedStoreEvent extends PagelessApiEvent<User> {
    /**
     * Carries a User rather than a Store. No resource id is passed, so it reads -1.
     */
    public LoadManagedStoreEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
