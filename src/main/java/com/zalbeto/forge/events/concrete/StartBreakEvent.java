/*
 * Wraps the outcome of starting a break; its payload is a Booking, not a Shift.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class StartBreakEvent extends PagelessApiEvent<Booking> {
    public StartBreakEvent(final Booking data,
                         final boolean success,
                         final ErrorContainer errorContainer) {
        // Forwards all three arguments unchanged to the superclass constructor.
        super(data, success, errorContainer);
    }
}
