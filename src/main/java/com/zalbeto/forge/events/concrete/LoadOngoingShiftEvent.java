/*
 * Holds a whole list of Booking as a pageless event, so unlike the paged events it has no item
 * count or page links; the resource id is -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

import java.util.List;

/**
 * Event intended to be used to load ongoing shifts.
 */
public class LoadOngoingShiftEvent extends PagelessApiEvent<List<Booking>> {
    public LoadOngoingShiftEvent(List<Booking> data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
