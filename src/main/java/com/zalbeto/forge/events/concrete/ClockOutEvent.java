package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate shift clock out
 */
public class ClockOutEvent extends PagelessApiEvent<Shift> {
    /**
     * Carries a Shift, not a Booking as the clock-in and break events do. The resource id is -1.
     */
    public ClockOutEvent(Shift data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
