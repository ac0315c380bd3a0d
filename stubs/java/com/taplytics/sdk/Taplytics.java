// Stand-in for Taplytics (com.taplytics.sdk), which no registry serves.
// Nothing is sent anywhere: the API key, options and user attributes are kept in memory.
package com.taplytics.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Taplytics {

    private static final String TAG = "Taplytics";

    private static String apiKey;
    private static final Map<String, Object> options = new HashMap<>();
    private static final JSONObject userAttributes = new JSONObject();

    private Taplytics() {
    }

    public static synchronized void startTaplytics(Context context, String apiKey, Map<String, Object> options) {
        Taplytics.apiKey = apiKey;
        Taplytics.options.clear();
        if (options != null) {
            Taplytics.options.putAll(options);
        }
        Log.d(TAG, "Started with options " + Taplytics.options);
    }

    /** Merges the given attributes into the ones kept for the current user. */
    public static synchronized void setUserAttributes(JSONObject attributes) {
        if (attributes == null) {
            return;
        }
        for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                userAttributes.put(key, attributes.get(key));
            } catch (JSONException e) {
                Log.w(TAG, "Skipped attribute " + key, e);
            }
        }
    }

    public static synchronized JSONObject getUserAttributes() {
        try {
            return new JSONObject(userAttributes.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getApiKey() {
        return apiKey;
    }
}
