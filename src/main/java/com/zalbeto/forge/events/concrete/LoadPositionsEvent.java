package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

/**
 * Event indicating a list of position has been loaded from the server
 */
public class LoadPositionsEvent extends PagedApiEvent<List<Position>> {
    /**
     * A paged position list. The count and page links are stored as given, not checked against the
     * list, and the resource id is -1.
     */
    public LoadPositionsEvent(List<Position> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
