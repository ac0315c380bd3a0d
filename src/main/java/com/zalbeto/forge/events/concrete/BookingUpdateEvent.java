package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate booking updates
 */
public class BookingUpdateEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries the updated booking. No resource id is passed, so it reads -1.
     */
    public BookingUpdateEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
