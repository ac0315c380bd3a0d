/*
 * Wraps the outcome of requesting a phone OTP by voice call, with no payload.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

/**
 * Identical in shape to the SMS variant, so listeners can tell the two apart only by class.
 */
public class RequestPhoneOtpVoiceEvent extends PagelessApiEvent<Void> {
    public RequestPhoneOtpVoiceEvent(final Void data,
                                 final boolean success,
                                 final ErrorContainer errorContainer) {
        super(data, success, errorContainer);
    }
}
