/*
 * Wraps the outcome of a share-store update, carrying a StoreConnectionList as its payload.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shareLocation.StoreConnectionList;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ShareStoreUpdateEvent extends PagelessApiEvent<StoreConnectionList> {
    public ShareStoreUpdateEvent(final StoreConnectionList data,
                               final boolean success,
                               final ErrorContainer errorContainer) {
        // Forwards the list, success flag and error container unchanged to the superclass
        // constructor.
        super(data, success, errorContainer);
    }
}
