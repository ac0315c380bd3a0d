// Stand-in for the Facebook SDK's FacebookException (facebook-core 8.2.0), which can't run here (it
// needs FacebookSdk initialised and Facebook's sign-in server): a failed sign-in.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
