// Stand-in for the Facebook SDK's GraphRequest (facebook-core 8.2.0). The served one can't run here:
// it needs FacebookSdk initialised and Facebook's Graph server. A /me request is answered from the
// profile the sign-in screen (FacebookActivity) handed back with the access token: only the
// top-level fields named in the "fields" parameter are kept (a nested spec such as
// work{position{name}} names the field "work"), plus "id"; without a "fields" parameter, "id" and
// "name". The answer is delivered to the callback on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** A request for the signed-in account's own profile (/me). */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answerMe(), new GraphResponse()));
    }

    private JSONObject answerMe() {
        JSONObject profile = accessToken.getProfile();
        JSONObject me = new JSONObject();
        try {
            me.put("id", profile.has("id") ? profile.get("id") : accessToken.getUserId());
            for (String field : requestedFields()) {
                if (profile.has(field)) {
                    me.put(field, profile.get(field));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    /** The top-level field names of the "fields" parameter, e.g. "about,work{employer{name}}". */
    private Set<String> requestedFields() {
        Set<String> fields = new LinkedHashSet<>();
        String spec = parameters == null ? null : parameters.getString("fields");
        if (spec == null) {
            fields.add("name");
            return fields;
        }
        int depth = 0;
        StringBuilder name = new StringBuilder();
        boolean inName = true;
        for (char c : (spec + ",").toCharArray()) {
            if (c == '{') {
                depth++;
                inName = false;
            } else if (c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                if (name.toString().trim().length() > 0) {
                    fields.add(name.toString().trim());
                }
                name.setLength(0);
                inName = true;
            } else if (depth == 0 && c == '.') {
                // a modifier such as work.limit(5)
                inName = false;
            } else if (inName) {
                name.append(c);
            }
        }
        return fields;
    }
}
