package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate shift bookings
 */
public class BookShiftEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries the booking that was made. No resource id is passed, so it reads -1.
     */
    public BookShiftEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
