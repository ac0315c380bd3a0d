package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.events.base.PagelessApiEvent;

import java.util.List;

/**
 * Event intended to be used after shift details are loaded
 */
public class LoadShiftDetailsEvent extends PagelessApiEvent<List<Shift>> {
    /**
     * Carries a list of shifts, not a single one, and has no paging data. The resource id is -1.
     */
    public LoadShiftDetailsEvent(List<Shift> data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
