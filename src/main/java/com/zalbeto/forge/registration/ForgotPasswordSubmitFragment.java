/*
 * Password-reset request screen. The email field carries a Saripaar email annotation, and the
 * reset button runs the validator. Passing validation puts the button into loading and asks the
 * API to send a reset email. The reply arrives as a GenericEvent on the event bus. Errors go to
 * the callback host, success replaces this screen with ForgotPasswordConfirmationFragment, and in
 * both cases the button is re-enabled.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.events.concrete.GenericEvent;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ForgotPasswordSubmitFragment extends BaseFragment implements Validator.ValidationListener {

    public static final String TAG = ForgotPasswordSubmitFragment.class.getName();

    /**
     * The validator built in onResume reads this annotation to check the field. Without it, the
     * field is not validated.
     */
    @BindView(R.id.forgot_password_submit_fragment_email)
    @Email
    ForgeEditText emailField;

    @BindView(R.id.forgot_password_submit_fragment_button)
    ForgeButton resetButton;

    private Validator validator;

    public ForgotPasswordSubmitFragment() {

    }

    public static ForgotPasswordSubmitFragment newInstance() {

        return new ForgotPasswordSubmitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before the feature-flag check below reads preferences, and before
        // super.onCreate.
        ForgeApplication.getAppComponent().inject(this);

        if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            // Enter waits 150 ms. The same transition without delay serves as return when going
            // back to login.
            setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_submit_enter_from_and_exit_to_login_fragment_transition).setStartDelay(150));
            setReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_submit_enter_from_and_exit_to_login_fragment_transition));
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.forgot_password_submit_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilt on every resume with this fragment as its listener, so the two validation
        // callbacks below receive the outcome.
        validator = ValidationUtils.createValidator(this);
    }

    @OnClick(R.id.forgot_password_submit_fragment_button)
    protected void forgotPasswordClicked() {

        // The outcome is delivered to onValidationSucceeded or onValidationFailed rather than
        // returned here.
        ValidationUtils.validate(validator);
    }

    @Subscribe
    public void onForgotPasswordEvent(GenericEvent event) {

        if (event.hasErrors()) {

            callbackHost.onApiEvent(event);

        } else {

            // Before moving to confirmation, exit and reenter transitions are set, with reenter
            // delayed 150 ms for when the user comes back.
            if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

                setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_submit_exit_to_enter_from_confirmation_fragment_transition));
                setReenterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.forgot_password_submit_exit_to_enter_from_confirmation_fragment_transition).setStartDelay(150));
            }

            IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(), ForgotPasswordConfirmationFragment.newInstance(), ForgotPasswordConfirmationFragment.TAG);
        }

        // Runs after both branches, so the loading state set in onValidationSucceeded ends whether
        // the request failed or succeeded.
        resetButton.enable();
    }

    @Override
    public void onValidationSucceeded() {

        resetButton.showLoading();

        // Sends the field text as entered. The reply is handled by onForgotPasswordEvent.
        apiClient.requestEmailVerification(emailField.getText());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // On failure no request is sent and the button never enters loading.
        ValidationUtils.showValidationErrors(getContext(), errors);
    }

    @Override
    public String getLabel() {
        return "Forgot Password";
    }
}
