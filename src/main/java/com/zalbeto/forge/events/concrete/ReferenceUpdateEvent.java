/*
 * Wraps the outcome of a reference update as an event carrying the updated Reference.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ReferenceUpdateEvent extends PagelessApiEvent<Reference> {
    public ReferenceUpdateEvent(final Reference data,
                        final boolean success,
                        final ErrorContainer errorContainer) {
        // Forwards data, success flag and error container to the superclass unchanged.
        super(data, success, errorContainer);
    }
}
