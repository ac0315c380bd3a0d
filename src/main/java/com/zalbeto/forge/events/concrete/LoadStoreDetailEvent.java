/*
 * Unlike LoadStoreDetailsEvent, which holds a Store, this holds a User, together with the error
 * flag and container; the resource id stays -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class LoadStoreDetailEvent extends PagelessApiEvent<User>{
    public LoadStoreDetailEvent(User data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
