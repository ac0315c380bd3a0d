/*
 * Wraps the outcome of linking a third-party account as a User event; unlike the authenticate
 * event, it keeps no email or third-party details.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ThirdPartyAccountLinkEvent extends PagelessApiEvent<User> {

    public ThirdPartyAccountLinkEvent(final User data,
                                      final boolean success,
                                      final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
    }
}
