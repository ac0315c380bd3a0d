/*
 * Holds a list of ShareConnection plus a total item count and PageLinks, which PagedApiEvent
 * exposes through getTotalItemCount and getPageLinks.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

public class LoadShareConnectionsEvent extends PagedApiEvent<List<ShareConnection>> {
    /**
     * The count and links are kept unchecked, and the resource id is fixed at -1.
     */
    public LoadShareConnectionsEvent(List<ShareConnection> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
