/*
 * Holds a result of any type T as a pageless event, storing data and error fields unchecked; the
 * resource id stays -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.events.base.PagelessApiEvent;

public class GenericEvent<T> extends PagelessApiEvent<T> {

    public GenericEvent(T data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }
}
