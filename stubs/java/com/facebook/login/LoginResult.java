// Stand-in for the Facebook SDK's LoginResult (facebook-login 8.2.0), which can't run here (it needs
// FacebookSdk initialised and Facebook's sign-in server): a successful sign-in's access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
