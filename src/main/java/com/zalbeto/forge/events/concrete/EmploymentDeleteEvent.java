package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate an employment deletion
 */
public class EmploymentDeleteEvent extends PagelessApiEvent<Void> {
    /**
     * Typed Void, so data is always null. The outcome shows only in the error flag and container.
     */
    public EmploymentDeleteEvent(Void data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
