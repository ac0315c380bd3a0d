package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate <b>End Break</b> action performed by the user on a shift
 */
public class EndBreakEvent extends PagelessApiEvent<Booking> {
    /**
     * Carries the booking after the break ends. No resource id is passed, so getResourceId()
     * returns -1.
     */
    public EndBreakEvent(Booking data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
