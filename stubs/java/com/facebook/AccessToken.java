// Stand-in for the Facebook SDK's AccessToken (facebook-core 8.2.0). The served SDK can't run here:
// it needs FacebookSdk initialised by a ContentProvider that Robolectric doesn't install, and
// Facebook's sign-in server. A token is what the sign-in screen (FacebookActivity) hands back: the
// token string, the user id, the granted permissions and the account's profile, which
// GraphRequest answers /me from. The current token is kept in the app's SharedPreferences, so it
// outlives the process, until logOut.
package com.facebook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessToken";

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final String profile;

    AccessToken(String token, String userId, Collection<String> permissions, String profile) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
        this.profile = profile;
    }

    /** The token of the signed-in account, or null when no one is signed in. */
    public static synchronized AccessToken getCurrentAccessToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString("token", null);
        if (token == null) {
            return null;
        }
        List<String> permissions = new ArrayList<>();
        try {
            JSONArray granted = new JSONArray(preferences.getString("permissions", "[]"));
            for (int i = 0; i < granted.length(); i++) {
                permissions.add(granted.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new AccessToken(token, preferences.getString("user_id", null), permissions,
                preferences.getString("profile", null));
    }

    /** Makes the token current; null signs out. */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = preferences().edit().clear();
        if (accessToken != null) {
            editor.putString("token", accessToken.token)
                    .putString("user_id", accessToken.userId)
                    .putString("permissions", new JSONArray(accessToken.permissions).toString())
                    .putString("profile", accessToken.profile);
        }
        editor.commit();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The permissions the account granted. */
    public Set<String> getPermissions() {
        return permissions;
    }

    /** The account's profile, as the sign-in screen handed it back (empty when it handed none). */
    JSONObject getProfile() {
        try {
            return profile == null ? new JSONObject() : new JSONObject(profile);
        } catch (JSONException e) {
            throw new IllegalStateException("The account's profile is not JSON: " + profile, e);
        }
    }

    private static SharedPreferences preferences() {
        return currentApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The running app, found without an initialisation call. */
    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The running application can't be found", e);
        }
    }
}
