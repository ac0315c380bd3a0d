/*
 * Screen opened from a password-reset deep link that lets the user choose a new password using the
 * token in the link. onCreate stores that token as the auth token. Submitting a valid form sends
 * the token and the new password through apiClient. onUserSetPasswordEvent then either reports
 * errors or clears the back stack and opens login with the returned email. A
 * CorruptTokenErrorEvent shows a message and starts LandingActivity.
 */
package com.zalbeto.forge.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.events.concrete.CorruptTokenErrorEvent;
import com.zalbeto.forge.events.concrete.UserSetPasswordEvent;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@DeeplinkRoute("link/users/reset-password")
public class SetPasswordFragment extends BaseFragment implements Validator.ValidationListener {
    public static final String CLASS_NAME = SetPasswordFragment.class.getName();

    /**
     * Filled from the route's token parameter by the deep-link injection in onCreate.
     */
    @DeeplinkRouteParameter("token") String token;

    @BindView(R.id.set_password_fragment_new_password) @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC,
            messageResId = R.string.validation_utils_password_message) ForgeEditText password;
    @BindView(R.id.set_password_fragment_confirm_new_password) @ConfirmPassword ForgeEditText passwordConfirm;
    @BindView(R.id.set_password_submit_button) ForgeButton submitButton;

    private Validator validator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
        com.hokolinks.Hoko.deeplinking().inject(this);
        // Storing the link's token as the auth token has to follow the deep-link injection, which
        // is what sets token.
        preferences.setAuthToken(token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_password_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The validator is rebuilt on each resume, and it checks the ConfirmPassword field against
        // the Password field.
        validator = ValidationUtils.createValidator(this);
    }

    @Override
    public void onDestroy() {
        // Only clear the stored token if it is the one this link provided
        if (null != token && token.equals(preferences.getAuthToken())) {
            preferences.logout();
        }

        super.onDestroy();
    }

    @OnClick(R.id.set_password_submit_button)
    protected void submitClicked() {
        ValidationUtils.validate(validator);
    }

    @Subscribe
    public void onCorruptTokenErrorEvent(CorruptTokenErrorEvent event) {
        Toast.makeText(getContext(), getString(R.string.set_password_corrupt_token_error), Toast.LENGTH_LONG).show();
        startActivity(LandingActivity.newIntent(getContext()));
    }

    @Subscribe
    public void onUserSetPasswordEvent(UserSetPasswordEvent event) {
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else {
            screenTracker.trackResetPassword();
            callbackHost.showSnackbar(R.string.set_password_success_message, 0);
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so pressing back from
            // login does not return to this screen.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(),
                    LoginFragment.newInstance(event.data().getEmail()), LoginFragment.TAG);
        }

        // Runs after either branch, undoing the loading state set in onValidationSucceeded.
        submitButton.enable();
    }

    @Override
    public String getLabel() {
        return "Reset Password";
    }

    @Override
    public void onValidationSucceeded() {
        submitButton.showLoading();
        // Sends the token taken from the link, not the one read back from preferences.
        apiClient.setPasswordFromToken(token, password.getText());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationUtils.showValidationErrors(getContext(), errors);
    }
}
