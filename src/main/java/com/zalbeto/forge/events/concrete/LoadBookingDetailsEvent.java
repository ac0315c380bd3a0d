package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to load booking details
 */
public class LoadBookingDetailsEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries a single booking's details. No resource id is passed, so it reads -1.
     */
    public LoadBookingDetailsEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
