package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate profile photo updates
 */
public class ProfilePhotoUploadEvent extends PagelessApiEvent<User> {
    /**
     * Carries the user after the photo upload. No resource id is passed, so it reads -1.
     */
    public ProfilePhotoUploadEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
