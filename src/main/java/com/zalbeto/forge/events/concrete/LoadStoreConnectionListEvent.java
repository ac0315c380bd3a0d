/*
 * Holds a list of StoreConnectionList elements with the total item count and PageLinks from the
 * paged base class.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shareLocation.StoreConnectionList;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

/**
 * Events indicating a list of StoreConnection has been loaded from the server
 */
public class LoadStoreConnectionListEvent extends PagedApiEvent<List<StoreConnectionList>> {
    /**
     * Every argument goes straight to PagedApiEvent without checks, and the base constructor it
     * reaches sets the resource id to -1.
     */
    public LoadStoreConnectionListEvent(List<StoreConnectionList> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
