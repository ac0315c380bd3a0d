package com.zalbeto.forge.api.callback;

import android.util.Log;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.error.ErrorDescription;
import com.zalbeto.forge.util.CrashlyticsUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This is the base class for handling the callback for the retrofit.
 *
 * @param <T> The type parameter for this callback
 */
abstract class BaseCallback<T> implements ApiCallback<T> {
    public static final String TAG = "com.zalbeto.forge.api.a.c";

    protected ErrorContainer error;
    protected T data;
    protected boolean failed;

    /**
     * This is called to work locally with the response
     * @param retrofit The retrofit for this callback
     * @param response The response to work with
     */
    @SuppressWarnings("UnusedParameters")
    @Override
    public void onResponse(Retrofit retrofit, Response<T> response) {
        // A success clears error and failed, so state from an earlier failure does not carry into
        // this result. A failure nulls data for the same reason.
        if (response.isSuccessful()) {
            failed = false;
            error = null;
            data = response.body();
        } else {
            data = null;
            failed = true;
            error = parseError(response, retrofit);

            // Only status 500 is sent to Crashlytics, with the request method, URL and body. Other
            // error codes end up only in error.
            if (response.code() == 500) {
                CrashlyticsUtils.logCrashlytics(
                        ForgeApplication.getInstance(),
                        Log.ERROR,
                        TAG,
                        "API Response Failure. Code = " + response.code()
                                + ". Method = " + response.raw().request().method()
                                + ". URL = " + response.raw().request().url()
                                + ". Body = " + response.raw().request().body()
                );
            }
        }
    }

    /**
     * This is a callback parameter for the retrofit Call class
     * @param call The retrofit call
     * @param t The throwable
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A failure with no HTTP response becomes a local error holding the throwable's message.
        data = null;
        failed = true;
        error = ErrorContainer.createLocalError(Collections.singletonList(
                new ErrorDescription(t.getMessage())
        ));
    }

    /**
     * This is the helper method to parse the error from the api
     * response.
     *
     * @param response The response to parse
     * @param retrofit The retrofit
     * @return The error response
     */
    private ErrorContainer parseError(Response response, Retrofit retrofit) {
        // The Retrofit instance's own converter is used, so error bodies are decoded the same way
        // as success bodies.
        Converter converter = retrofit.responseBodyConverter(ErrorContainer.class, new Annotation[0]);
        try {
            return (ErrorContainer) converter.convert(response.errorBody());
        } catch (IOException e) {
            // The error body could not be converted, so the HTTP status message becomes the single
            // error description.
            Log.d(TAG, "Failed to parse response; must not be a Forge API Error Container response");
            return ErrorContainer.createLocalError(Collections.singletonList(new ErrorDescription(response.message())));
        }
    }
}
