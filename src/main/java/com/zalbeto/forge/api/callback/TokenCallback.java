package com.zalbeto.forge.api.callback;

import com.zalbeto.forge.persistence.PreferenceStore;

import retrofit2.Response;

/**
 * This is the base class for a response that needs to include a token header.
 *
 * @param <T> The type of the data in the event
 */
@SuppressWarnings("Convert2Lambda")
public abstract class TokenCallback<T> extends PagelessCallback<T> {
    private PreferenceStore tokenStore;

    /**
     * @param tokenStore The store that keeps the tokens from the response headers
     */
    protected TokenCallback(PreferenceStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    /**
     * This is called to work with the success header.
     *
     * @param response The response to work with
     */
    @Override
    public void onSuccess(Response<T> response) {
        // Tokens are read only from 2xx responses. A header that is absent leaves the stored token
        // as it was rather than clearing it. The authorization and actor tokens are stored
        // independently.
        if (response.isSuccessful()) {
            String authToken = response.headers().get("X-Authorization-Token");
            if (authToken != null) {
                tokenStore.setAuthToken(authToken);
            }
            String actorToken = response.headers().get("X-Actor-Token");
            if (actorToken != null) {
                tokenStore.setActorToken(actorToken);
            }
        }
    }
}
