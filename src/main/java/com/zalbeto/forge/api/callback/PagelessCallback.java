package com.zalbeto.forge.api.callback;

import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.events.base.PagelessApiEvent;

import retrofit2.Response;

/**
 * This is the base class for a non paged response.
 *
 * @param <T> The type of the data in the event
 */
public abstract class PagelessCallback<T> extends BaseCallback<T> {
    public static final String TAG = "com.zalbeto.forge.api.a.e";

    /**
     * Returns the pageless event of this callback.
     *
     * @return The pageless api event for this call.
     */
    @Override
    public BaseApiEvent getEvent() {
        // Routes the generic event request to the subclass's pageless event, so posting code needs
        // only BaseApiEvent.
        return getPagelessEvent();
    }

    /**
     * This is called to work with the success header.
     *
     * @param response The response to work with
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public void onSuccess(Response<T> response) {
        // Pageless results read no headers here. Subclasses such as TokenCallback override this to
        // pick them up.
        return;
    }

    /**
     * Each callback implementation is responsible for implementing this
     *
     * @return The pageless api event for this call.
     */
    public abstract PagelessApiEvent getPagelessEvent();
}
