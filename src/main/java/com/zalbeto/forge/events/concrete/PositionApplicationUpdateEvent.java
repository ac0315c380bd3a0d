/*
 * Holds a PositionApplication result with its error flag and error container.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used to indicate position application updates
 */
public class PositionApplicationUpdateEvent extends PagelessApiEvent<PositionApplication> {
    /**
     * No argument is checked, so data() returns whatever was passed, null included; the resource
     * id is left at -1.
     */
    public PositionApplicationUpdateEvent(PositionApplication data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
