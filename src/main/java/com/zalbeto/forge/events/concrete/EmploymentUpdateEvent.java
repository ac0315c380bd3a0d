package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate an employment update
 */
public class EmploymentUpdateEvent extends PagelessApiEvent<Employment> {
    /**
     * Carries the saved employment entry. No resource id is passed, so it reads -1.
     */
    public EmploymentUpdateEvent(Employment data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
