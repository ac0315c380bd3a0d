package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate an education deletion
 */
public class EducationDeleteEvent extends PagelessApiEvent<Void> {
    /**
     * Typed Void, so data is always null. The outcome shows only in the error flag and container.
     */
    public EducationDeleteEvent(Void data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
