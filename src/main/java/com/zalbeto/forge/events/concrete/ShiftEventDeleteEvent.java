/*
 * Wraps the outcome of deleting a shift event, with no payload.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * The type argument is Void, so callers can only pass null as data.
 */
public class ShiftEventDeleteEvent extends PagelessApiEvent<Void> {
    public ShiftEventDeleteEvent(final Void data,
                        final boolean success,
                        final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
    }
}
