package com.zalbeto.forge.api.callback;

import android.util.Log;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.events.base.PagedApiEvent;

import retrofit2.Response;

/**
 * This is the base class for a paged response.
 *
 * @param <T> The type of the data in the event
 */
public abstract class PagedCallback<T> extends BaseCallback<T> {
    public static final String TAG = "com.zalbeto.forge.api.a.d";

    protected PageLinks pageLinks;
    protected int totalCount;

    /**
     * Returns the paged event of this callback.
     *
     * @return The paged api event for this call.
     */
    @Override
    public BaseApiEvent getEvent() {
        return getPagedEvent();
    }

    /**
     * This is called to work with the success header.
     *
     * @param response The response to work with
     */
    @Override
    public void onSuccess(Response<T> response) {
        if (response.isSuccessful()) {
            try {
                // A missing or non-numeric X-Total-Count makes parseInt throw
                // NumberFormatException, since it rejects null. That is only logged, so totalCount
                // keeps its previous value, 0 on a new callback.
                totalCount = Integer.parseInt(response.headers().get("X-Total-Count"));
            } catch (NumberFormatException e) {
                Log.e(TAG, "API collection request was successful but X-Total-Count" +
                    "failed to parse");
            }
            // Page links are rebuilt from the headers of every successful response, even when the
            // count failed to parse.
            pageLinks = new PageLinks(response.headers());
        }
    }

    /**
     * Each callback implementation is responsible for implementing this
     *
     * @return The paged api event for this call.
     */
    public abstract PagedApiEvent getPagedEvent();
}
