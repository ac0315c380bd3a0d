package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate an education update
 */
public class EducationUpdateEvent extends PagelessApiEvent<Education> {
    /**
     * Carries the saved education entry. No resource id is passed, so it reads -1.
     */
    public EducationUpdateEvent(Education data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
