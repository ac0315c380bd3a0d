/*
 * Base for fragments that carry a Facebook LoginButton. It creates a CallbackManager for each
 * fragment and attaches the button to this fragment with the email read permission. It forwards
 * every activity result to that manager so the login SDK can complete its flow.
 */
package com.zalbeto.forge.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;

public abstract class BaseFacebookAuthenticationFragment extends BaseFragment {

    public static final String TAG = BaseFacebookAuthenticationFragment.class.getName();

    @BindView(R.id.facebook_button)
    LoginButton facebookButton;

    /**
     * Created in onCreate, before any view exists, so it is ready before the button can start a
     * login.
     */
    CallbackManager callbackManager;

    public BaseFacebookAuthenticationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setFragment makes the button start its login activity from this fragment, so the result
        // arrives in this fragment's onActivityResult.
        facebookButton.setFragment(this);
        facebookButton.setReadPermissions("email");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
