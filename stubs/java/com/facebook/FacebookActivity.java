// Stand-in for the Facebook SDK's sign-in screen (facebook-common 8.2.0's FacebookActivity). The
// served one can't run here: it needs FacebookSdk initialised by a ContentProvider and Facebook's
// sign-in server. This one stands in for the sign-in service and shows nothing: it finishes at once
// with RESULT_OK, handing back the account it was started with, else the account given with
// setAccount in this process; with neither it finishes with RESULT_CANCELED.
//
// Intent extras (the same in an account intent, in the starting intent and in the result):
//   EXTRA_ACCESS_TOKEN  String             the access token
//   EXTRA_USER_ID       String             the account's Facebook user id
//   EXTRA_PERMISSIONS   ArrayList<String>  the granted permissions; when an account has none, the
//                                          requested ones are granted
//   EXTRA_PROFILE       String             the account's profile as JSON text (what Graph /me
//                                          answers from, e.g. {"id":..,"email":..,"work":[..]})
//   EXTRA_ERROR         String             the sign-in failed with this message: the callback's
//                                          onError (whatever the result code)
// The sign-in starts it with EXTRA_REQUESTED_PERMISSIONS (ArrayList<String>) for result with
// LoginManager.LOGIN_REQUEST_CODE. newAccountIntent builds an account intent; delivering one as
// the RESULT_OK result to the fragment's onActivityResult is a sign-in.
package com.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

public class FacebookActivity extends Activity {

    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.extra.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.extra.USER_ID";
    public static final String EXTRA_PERMISSIONS = "com.facebook.extra.PERMISSIONS";
    public static final String EXTRA_PROFILE = "com.facebook.extra.PROFILE";
    public static final String EXTRA_ERROR = "com.facebook.extra.ERROR";
    public static final String EXTRA_REQUESTED_PERMISSIONS = "com.facebook.extra.REQUESTED_PERMISSIONS";

    private static Intent account;
    /** The app the account was given in: an account belongs to the process it was given in. */
    private static Application accountApplication;

    /** An account intent; permissions and profileJson may be null. */
    public static Intent newAccountIntent(String accessToken, String userId, Collection<String> permissions,
                                          String profileJson) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (permissions != null) {
            intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        }
        intent.putExtra(EXTRA_PROFILE, profileJson);
        return intent;
    }

    /** The account the sign-in service signs in when it is started without one; null for none. */
    public static synchronized void setAccount(Intent accountIntent) {
        account = accountIntent;
        accountApplication = AccessToken.currentApplication();
    }

    /** The intent the sign-in is started with. */
    public static Intent newLoginIntent(Context context, Collection<String> permissions) {
        return new Intent(context, FacebookActivity.class)
                .putStringArrayListExtra(EXTRA_REQUESTED_PERMISSIONS, new ArrayList<>(permissions));
    }

    /** The access token of a result that has EXTRA_ACCESS_TOKEN. */
    public static AccessToken getAccessToken(Intent result) {
        return new AccessToken(result.getStringExtra(EXTRA_ACCESS_TOKEN), result.getStringExtra(EXTRA_USER_ID),
                result.getStringArrayListExtra(EXTRA_PERMISSIONS), result.getStringExtra(EXTRA_PROFILE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent signedIn = getIntent().hasExtra(EXTRA_ACCESS_TOKEN) || getIntent().hasExtra(EXTRA_ERROR) ? getIntent() : null;
        if (signedIn == null) {
            synchronized (FacebookActivity.class) {
                signedIn = accountApplication == getApplication() ? account : null;
            }
        }

        if (signedIn == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent().putExtras(signedIn);
            result.removeExtra(EXTRA_REQUESTED_PERMISSIONS);
            if (!result.hasExtra(EXTRA_PERMISSIONS) && getIntent().hasExtra(EXTRA_REQUESTED_PERMISSIONS)) {
                result.putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_REQUESTED_PERMISSIONS));
            }
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
