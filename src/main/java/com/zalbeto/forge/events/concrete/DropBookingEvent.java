package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate booking being dropped
 */
public class DropBookingEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries the dropped booking. No resource id is passed, so it reads -1.
     */
    public DropBookingEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
