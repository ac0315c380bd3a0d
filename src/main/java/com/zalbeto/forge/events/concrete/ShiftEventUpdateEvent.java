/*
 * Wraps the outcome of a shift-event update as an event carrying the updated ShiftEvent.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class ShiftEventUpdateEvent extends PagelessApiEvent<ShiftEvent> {
    public ShiftEventUpdateEvent(final ShiftEvent data,
                        final boolean success,
                        final ErrorContainer errorContainer) {
        // Forwards all three arguments unchanged to the superclass.
        super(data, success, errorContainer);
    }
}
