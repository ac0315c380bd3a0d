/*
 * Wraps the outcome of rating a shift as an event whose payload is the Shift.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class RateShiftEvent extends PagelessApiEvent<Shift> {
    public RateShiftEvent(final Shift data,
                          final boolean success,
                          final ErrorContainer errorContainer) {
        // Passes all three arguments straight to the superclass; there are no extra fields.
        super(data, success, errorContainer);
    }
}
