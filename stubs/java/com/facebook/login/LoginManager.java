// Stand-in for the Facebook SDK's LoginManager (facebook-login 8.2.0). The served one can't run
// here: it needs FacebookSdk initialised by a ContentProvider and Facebook's sign-in server. A
// sign-in starts the sign-in screen (com.facebook.FacebookActivity) for result with
// LOGIN_REQUEST_CODE; its result, passed to a CallbackManager the callback is registered with,
// makes the handed-back access token current and calls onSuccess (RESULT_CANCELED: onCancel; an
// error extra: onError). See FacebookActivity for the result's extras.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    /** The request code the sign-in screen is started for result with. */
    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Starts the sign-in from the fragment, which gets the result in its onActivityResult. */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(FacebookActivity.newLoginIntent(fragment.requireContext(), permissions),
                LOGIN_REQUEST_CODE);
    }

    /** Signs out: there is no current access token afterwards. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data == null || data.getStringExtra(FacebookActivity.EXTRA_ACCESS_TOKEN) == null) {
            callback.onError(new FacebookException("The sign-in result has no access token"));
        } else {
            AccessToken accessToken = FacebookActivity.getAccessToken(data);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
