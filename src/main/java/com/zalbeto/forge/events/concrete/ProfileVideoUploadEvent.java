/*
 * Wraps the outcome of uploading a profile video as an event typed on User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ProfileVideoUploadEvent extends PagelessApiEvent<User> {
    public ProfileVideoUploadEvent(final User data,
                          final boolean success,
                          final ErrorContainer errorContainer) {
        // Hands the user, success flag and error container to the superclass unchanged, adding no
        // state.
        super(data, success, errorContainer);
    }
}
