/*
 * Confirmation screen shown after a password-reset email request. Its only action returns to login
 * by popping the back stack down to the LoginFragment entry. When transitions are enabled, it
 * first gives that login fragment a reenter animation.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.config.FeatureFlags.Feature;

public class ForgotPasswordConfirmationFragment extends BaseFragment {

    public static final String TAG = ForgotPasswordConfirmationFragment.class.getName();

    public ForgotPasswordConfirmationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            // Enter waits 150 ms. The same transition without delay is used as the return
            // transition when this screen is popped.
            setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_confirmation_enter_and_exit_fragment_transition).setStartDelay(150));
            setReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_confirmation_enter_and_exit_fragment_transition));
        }
    }

    public static ForgotPasswordConfirmationFragment newInstance() {

        return new ForgotPasswordConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.forgot_password_confirmation_fragment, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.forgot_password_confirmation_fragment_go_back_button)
    public void goBackClicked() {

        if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            // Sets the login fragment's reenter transition before the pop, so the animation
            // applies as it comes back. A fragment tagged LoginFragment.TAG must still be held by
            // the fragment manager for this call.
            getActivity().getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG)
                    .setReenterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.login_reenter_from_forgot_password_confirmation_fragment_transition).setStartDelay(150));
        }

        // With flags 0, everything added after the back-stack entry named LoginFragment.TAG is
        // popped. That entry itself stays, so login is shown again.
        getActivity().getSupportFragmentManager().popBackStack(LoginFragment.TAG, 0);
    }

    @Override
    public String getLabel() {
        return "Forgot Password Confirmation";
    }
}
