/*
 * Wraps the outcome of deleting a reference, with no payload.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * The type argument is Void, so the only data value a caller can pass is null.
 */
public class ReferenceDeleteEvent extends PagelessApiEvent<Void> {
    public ReferenceDeleteEvent(final Void data,
                        final boolean success,
                        final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
    }
}
