package com.zalbeto.forge.events.base;

import com.zalbeto.forge.data.error.ErrorContainer;

/**
 * Any API Events which do not use pagination should extend this class
 *
 * @param <T> the type of the data carried
 */
public abstract class PagelessApiEvent<T> extends BaseApiEvent<T> {

    public PagelessApiEvent(T data, boolean hasErrors, ErrorContainer errorContainer) {
        super(data, hasErrors, errorContainer);
    }

    /**
     * Only this constructor carries a resource id. The other one leaves it at -1.
     */
    public PagelessApiEvent(long resourceId, T data, boolean hasErrors, ErrorContainer errorContainer) {
        super(resourceId, data, hasErrors, errorContainer);
    }
}
