package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate loading a store's detail
 */
public class LoadStoreDetailsEvent extends PagelessApiEvent<Store> {
    /**
     * Carries a Store, unlike LoadStoreDetailEvent, which carries a User. The resource id is -1.
     */
    public LoadStoreDetailsEvent(Store data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
