/*
 * Callback contract for receiving API events: implementers handle each BaseApiEvent passed to
 * onApiEvent.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.events.base.BaseApiEvent;

public interface ApiEventListener {
    void onApiEvent(BaseApiEvent event);
}
