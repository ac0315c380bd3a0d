/*
 * Wraps the outcome of a recruit update as an event whose payload is a PositionApplication rather
 * than a User.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class RecruitUpdateEvent extends PagelessApiEvent<PositionApplication> {
    public RecruitUpdateEvent(final PositionApplication data,
                          final boolean success,
                          final ErrorContainer errorContainer) {
        // Forwards data, success flag and error container unchanged to the superclass constructor.
        super(data, success, errorContainer);
    }
}
