// Stand-in for the Facebook SDK's FacebookCallback (facebook-core 8.2.0), which can't run here (it
// needs FacebookSdk initialised and Facebook's sign-in server): the outcome of a sign-in.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
