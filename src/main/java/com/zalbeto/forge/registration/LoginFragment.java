/*
 * Runs the sign-in screen: a click validates the two required fields, a valid form shows loading
 * on the button and sends the login request, and the answer arrives as a LoginEvent on the event
 * bus. A successful login marks registration as completed, keeps any pending position id, and
 * opens a waiting deeplink or else starts MainActivity. When the fragment was built with an email,
 * third-party id and provider, the button label changes to a link action, and the link request is
 * sent after login, with its result handled by onThirdPartyAccountLinkEvent. Transitions are set
 * only on Lollipop or later with the transitions feature flag on.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.data.error.ErrorDescription;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccount;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoginEvent;
import com.zalbeto.forge.events.concrete.ThirdPartyAccountLinkEvent;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends BaseFragment implements
        Validator.ValidationListener {

    public static final String TAG = LoginFragment.class.getCanonicalName();

    @BindView(R.id.login_fragment_email)
    @NotEmpty
    ForgeEditText emailEditText;

    @BindView(R.id.login_fragment_password)
    @NotEmpty
    ForgeEditText passwordEditText;

    @BindView(R.id.login_fragment_login_button)
    ForgeButton loginButton;

    private Validator validator;
    private String userEmail;
    private String thirdPartyId;
    private ThirdPartyAccount.ThirdParty thirdParty;

    /**
     * -1 means no position; it is replaced only by an argument from the long-taking newInstance.
     */
    private long applyingPositionId = -1;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public static LoginFragment newInstance(String email) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("USER_EMAIL", email);
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginFragment newInstance(final long applyingPositionId) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putLong("APPLYING_POSITION_ID", applyingPositionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplying all three values switches the fragment to linking mode, which changes the button
     * label and sends a link request after a successful login.
     */
    public static LoginFragment newInstance(String email, String thirdPartyId, ThirdPartyAccount.ThirdParty thirdParty) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("USER_EMAIL", email);
        args.putString("THIRD_PARTY_ID", thirdPartyId);
        args.putSerializable("THIRD_PARTY", thirdParty);
        fragment.setArguments(args);
        return fragment;
    }

    public void setupReturnTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setReturnTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.login_enter_from_exit_to_landing_fragment_transition));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first, before preferences is read in the transition check below.
        ForgeApplication.getAppComponent().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.login_enter_from_exit_to_landing_fragment_transition)
                    .setStartDelay(150L));
            setReturnTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.login_enter_from_exit_to_landing_fragment_transition));
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userEmail = getArguments().getString("USER_EMAIL");
            thirdPartyId = getArguments().getString("THIRD_PARTY_ID");
            thirdParty = (ThirdPartyAccount.ThirdParty) getArguments().getSerializable("THIRD_PARTY");
            // The -1 default keeps the sentinel when the arguments come from a factory that did
            // not store a position.
            applyingPositionId = getArguments().getLong("APPLYING_POSITION_ID", -1L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no email argument, userEmail is null here.
        emailEditText.setText(userEmail);

        // All three values must be present; an email alone only pre-fills the field.
        if (userEmail != null && thirdPartyId != null && thirdParty != null) {
            loginButton.setText(String.format(
                    getString(R.string.login_fragment_link_third_party),
                    thirdParty.displayName()));
        }
    }

    @Override
    public void onResume() {
        // A fresh validator is built on every resume, and loginClicked uses whichever was made
        // last.
        validator = ValidationUtils.createValidator(this);
        super.onResume();
    }

    @OnClick(R.id.login_fragment_forgot_password_button)
    protected void forgotPasswordClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setExitTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.login_exit_to_forgot_password_submit_fragment_transition));
            setReenterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.login_exit_to_forgot_password_submit_fragment_transition)
                    .setStartDelay(150L));
        }

        // The forgot-password screen replaces this one; the exit and reenter transitions above are
        // set first so they take effect on this replace.
        IntentUtils.executeLandingActivityFragmentSharedElementReplaceTransaction(getActivity(),
                null,
                ForgotPasswordSubmitFragment.newInstance(),
                ForgotPasswordSubmitFragment.TAG);
    }

    @OnClick(R.id.login_fragment_login_button)
    protected void loginClicked() {
        ValidationUtils.validate(validator);
    }

    /**
     * On error the event goes to the host and the button is enabled again; on success navigation
     * starts right away, even while a link request is still pending.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        boolean shouldEnableLoginButton = true;
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else {
            preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.COMPLETED);
            // Only a real id is stored; with the -1 sentinel the saved value is left as it was.
            if (-1 != applyingPositionId) {
                preferences.setApplyingPositionId(applyingPositionId);
            }
            if (userEmail != null & thirdPartyId != null && thirdParty != null) {
                apiClient.linkThirdPartyAccount(event.data().getId(), userEmail, thirdPartyId, thirdParty);
                // The button stays disabled until onThirdPartyAccountLinkEvent enables it.
                shouldEnableLoginButton = false;
            }

            // A deeplink that exists but has not been opened yet wins over the main screen, and
            // this activity is finished after opening it.
            if (null != com.hokolinks.Hoko.deeplinking().getCurrentDeeplink() &&
                    !com.hokolinks.Hoko.deeplinking().getCurrentDeeplink().wasOpened()) {
                com.hokolinks.Hoko.deeplinking().openCurrentDeeplink();
                getActivity().finish();
            } else {
                // Start a new MainActivity
                startActivity(MainActivity.createIntent(getActivity()));
            }
        }

        if (shouldEnableLoginButton) {
            loginButton.enable();
        }
    }

    @Subscribe
    public void onThirdPartyAccountLinkEvent(ThirdPartyAccountLinkEvent event) {
        // The first error's message is logged if there is one, else a fixed text, and the button
        // is enabled in every case.
        if (event.hasErrors()) {
            String message = "Error Linking Third Party Account";
            if (event.errorContainer().errors().size() > 0) {
                message = ((ErrorDescription) event.errorContainer().errors().get(0)).message();
            }
            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, message);
        }
        loginButton.enable();
    }

    @Override
    public void onValidationSucceeded() {
        loginButton.showLoading();
        // The button shows loading until the LoginEvent handler or the link handler enables it
        // again.
        apiClient.login(emailEditText.getText(), passwordEditText.getText());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationUtils.showValidationErrors(getActivity(), errors);
    }

    @Override
    public String getLabel() {
        return "Sign In";
    }
}
