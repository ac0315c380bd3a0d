package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate shift clock in
 */
public class ClockInEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries a Booking, whereas clock-out carries a Shift. The resource id is -1.
     */
    public ClockInEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
