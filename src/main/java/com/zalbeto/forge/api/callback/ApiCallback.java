package com.zalbeto.forge.api.callback;

import com.zalbeto.forge.events.base.BaseApiEvent;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This is the base interface for handling the callback for the retrofit.
 *
 * @param <T> The type parameter for this callback
 */
public interface ApiCallback<T> {

    /**
     * Gets the event to post to the event bus
     * @return the base api callback
     */
    BaseApiEvent getEvent();

    /**
     * This is a callback parameter for the retrofit Call class
     * @param call The retrofit call
     * @param t The throwable
     */
    void onFailure(Call<T> call, Throwable t);

    /**
     * This is called to work locally with the success response
     * @param response The response to work with
     */
    void onSuccess(Response<T> response);

    /**
     * This is called to work locally with the response
     * @param retrofit The retrofit for this callback
     * @param response The response to work with
     */
    @SuppressWarnings("UnusedParameters")
    void onResponse(Retrofit retrofit, Response<T> response);
}
