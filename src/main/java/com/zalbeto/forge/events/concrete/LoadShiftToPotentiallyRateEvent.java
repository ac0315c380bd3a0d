package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

/**
 * Event indicating a list of shifts to potentially rate has been loaded from the server
 */
public class LoadShiftToPotentiallyRateEvent extends PagedApiEvent<List<Shift>> {
    /**
     * A paged list of shifts to potentially rate. The total count and page links are stored as
     * given, not checked against the list, and the resource id is -1.
     */
    public LoadShiftToPotentiallyRateEvent(List<Shift> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
