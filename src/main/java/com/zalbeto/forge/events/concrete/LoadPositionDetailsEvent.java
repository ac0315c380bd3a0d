/*
 * Holds one Position with its error flag and error container.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Event intended to be used when loading position details
 */
public class LoadPositionDetailsEvent extends PagelessApiEvent<Position> {
    /**
     * Uses the three-argument parent constructor, so getResourceId on this event returns -1 rather
     * than a position id.
     */
    public LoadPositionDetailsEvent(Position data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
