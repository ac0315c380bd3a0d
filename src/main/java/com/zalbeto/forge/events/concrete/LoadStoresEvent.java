package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

/**
 * Event indicating a list of stores has been loaded from the server
 */
public class LoadStoresEvent extends PagedApiEvent<List<Store>> {
    /**
     * A paged store list. The count and page links are stored as given, not checked against the
     * list, and the resource id is -1.
     */
    public LoadStoresEvent(List<Store> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
