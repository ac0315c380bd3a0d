/*
 * Logs each push token refresh, recording only whether a token came back and never the token
 * itself.
 */
package com.zalbeto.forge.main;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class ForgeInstanceIDListenerService extends FirebaseInstanceIdService {

    public static final String TAG = ForgeInstanceIDListenerService.class.getCanonicalName();

    @SuppressLint("MissingFirebaseInstanceTokenRefresh")
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh: " + (refreshedToken == null ? "no token" : "token received"));
    }

}
