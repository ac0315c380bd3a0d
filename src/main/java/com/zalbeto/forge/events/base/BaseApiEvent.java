package com.zalbeto.forge.events.base;

import com.zalbeto.forge.data.error.ErrorContainer;

/**
 * An event object carrying the result of an API call
 *
 * @param <T> the type of the data carried
 */
public abstract class BaseApiEvent<T> {

    public static final String TAG = BaseApiEvent.class.getName();

    private final T data;
    /**
     * Protected and not final, unlike data and resource id, so subclasses may change them after
     * construction.
     */
    protected boolean hasErrors;
    protected ErrorContainer errorContainer;
    private final long resourceId;

    /**
     * Package-private, so only subclasses in this package can call it. This constructor leaves the
     * resource id at -1, meaning none was given.
     */
    BaseApiEvent(T data, boolean hasErrors, ErrorContainer errorContainer) {
        this.data = data;
        this.hasErrors = hasErrors;
        this.errorContainer = errorContainer;
        resourceId = -1;
    }

    /**
     * The id is stored as given, with no check.
     */
    BaseApiEvent(long resourceId, T data, boolean hasErrors, ErrorContainer errorContainer) {
        this.data = data;
        this.hasErrors = hasErrors;
        this.resourceId = resourceId;
        this.errorContainer = errorContainer;
    }

    public T data() {
        return data;
    }

    /**
     * checks if there is any error
     *
     * @return <code>true</code> if error is present else <code>false</code>
     */
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * returns the resource id, or -1 if none was given
     */
    public long getResourceId() {
        return resourceId;
    }

    /**
     * returns the error container object
     */
    public ErrorContainer errorContainer() {
        return errorContainer;
    }
}
