/*
 * Sign-up screen that validates the form, sends a registration request and then moves on to the
 * add-photo screen. Tapping the button runs the validator. On success the user fields, the postal
 * code and an optional position application go through apiClient, and the button shows loading
 * until onSignupEvent receives a RegisterEvent. A successful event that carries a phone opens the
 * verification dialog; otherwise the screen navigates at once. applyingPositionId is -1 when
 * absent and comes from the arguments; it is both sent with the request and saved to preferences
 * on navigation.
 */
package com.zalbeto.forge.registration;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.data.address.AddressRequestBody;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.positionapplication.PositionApplicationRequestBody;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.concrete.RegisterEvent;
import com.zalbeto.forge.main.UrlWebViewFragment;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.view.NoUnderlineClickableSpan;
import com.zalbeto.forge.view.PhoneVerificationDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RegisterFragment extends BaseFragment implements PhoneVerificationDialog.PhoneVerificationListener,
        Validator.ValidationListener {
    public static final String CLASS_NAME = RegisterFragment.class.getName();

    @BindView(R.id.register_fragment_email) @Email ForgeEditText emailField;
    @BindView(R.id.register_fragment_name_one) @NotEmpty ForgeEditText nameOneField;
    @BindView(R.id.register_fragment_name_two) @NotEmpty ForgeEditText nameTwoField;
    @BindView(R.id.register_fragment_password) @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC,
            messageResId = R.string.validation_utils_password_message) ForgeEditText passwordField;
    @BindView(R.id.register_fragment_phone) ForgeEditText phoneField;
    @BindView(R.id.register_fragment_postal_code) @NotEmpty ForgeEditText postalCodeField;
    @BindView(R.id.register_fragment_signup_button) ForgeButton registerButton;

    /**
     * The sentinel -1L marks that no position is being applied to. A caller passing -1 to
     * newInstance(long) gets the same behaviour as the plain newInstance().
     */
    private long applyingPositionId = -1L;
    /**
     * Set when the dialog is dismissed while no activity is attached; onActivityCreated then
     * replays the navigation.
     */
    private boolean pendingNavigation;
    /**
     * Kept so that onVerifyLater and onVerified can dismiss the dialog that onSignupEvent shows.
     */
    private PhoneVerificationDialog phoneVerificationDialog;
    /**
     * Built in onViewCreated, after the views are bound, so it sees the annotated fields.
     */
    private Validator validator;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /**
     * The id travels in the arguments bundle, and onCreate reads it back under the same key.
     */
    public static RegisterFragment newInstance(long positionId) {
        RegisterFragment newRegisterFragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("APPLYING_POSITION_ID", positionId);
        newRegisterFragment.setArguments(bundle);
        return newRegisterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the feature-flag check below, which reads preferences.
        ForgeApplication.getAppComponent().inject(this);

        // Transitions are set before super.onCreate and only on Lollipop or later with the flag
        // on. Enter and reenter wait 150 ms, return reuses the enter resource, and exit reuses the
        // add-photo resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && FeatureFlags.Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.register_enter_from_and_exit_to_landing_fragment_transition)
                    .setStartDelay(150));
            setReturnTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.register_enter_from_and_exit_to_landing_fragment_transition));
            setExitTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.register_exit_to_add_photo_fragment_transition));
            setReenterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.register_exit_to_add_photo_fragment_transition)
                    .setStartDelay(150));
        }

        super.onCreate(savedInstanceState);

        // Arguments are set only by newInstance(long); the plain newInstance() leaves the -1L
        // default in place.
        if (getArguments() != null) {
            applyingPositionId = getArguments().getLong("APPLYING_POSITION_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        // Binds the annotated fields and the click handler; those fields are null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTermsAndPrivacyLinks();
        // phoneField carries no annotation, so its check is added as an explicit rule on the
        // validator built from the annotated fields.
        validator = ValidationUtils.createValidator(this);
        ValidationUtils.addRule(validator, phoneField, new ValidationUtils.PhoneNumberRule());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared first so the deferred navigation runs only once.
        if (pendingNavigation) {
            pendingNavigation = false;
            navigateToAddPhoto();
        }
    }

    private void setupTermsAndPrivacyLinks() {
        /* Set up the terms of service and privacy policy notice's links */
        String termsOfService = getString(R.string.register_fragment_terms_of_service_notice_replacement);
        String privacyPolicy = getString(R.string.register_fragment_privacy_policy_notice_replacement);

        // The notice format receives the privacy-policy replacement as its first argument and the
        // terms replacement as its second. Each replacement is then located in the formatted text
        // so its link can be attached.
        SpannableString spannableNotice = SpannableString.valueOf(getString(
                R.string.register_fragment_terms_of_service_notice,
                getString(R.string.register_fragment_privacy_policy_notice_replacement),
                termsOfService
        ));

        String spannableStringAsString = spannableNotice.toString();

        // indexOf finds the first match. If the terms text starts at 10 and is 16 characters long,
        // the span covers 10 to 26, end exclusive. When the text is absent, that part of the
        // notice stays plain.
        int termsOfServiceStartIndex = spannableStringAsString.indexOf(termsOfService);
        if (termsOfServiceStartIndex > -1) {
            // Exclusive-exclusive bounds keep any text inserted at either edge outside the link.
            spannableNotice.setSpan(new NoUnderlineClickableSpan() {

                @Override
                public void onClick(View widget) {
                    IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(),
                            UrlWebViewFragment.newInstance(getContext().getString(R.string.tos_url)),
                            UrlWebViewFragment.CLASS_NAME);
                }
            }, termsOfServiceStartIndex, termsOfServiceStartIndex + termsOfService.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int privacyPolicyStartIndex = spannableStringAsString.indexOf(privacyPolicy);
        if (privacyPolicyStartIndex > -1) {
            spannableNotice.setSpan(new NoUnderlineClickableSpan() {

                @Override
                public void onClick(View widget) {
                    IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(),
                            UrlWebViewFragment.newInstance(getContext().getString(R.string.pp_url)),
                            UrlWebViewFragment.CLASS_NAME);
                }
            }, privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The TextView is looked up through the activity, not through the inflated view.
        TextView tosAndPP = getActivity().findViewById(R.id.register_fragment_tos_and_pp);
        // Without a LinkMovementMethod the clickable spans would not receive taps.
        tosAndPP.setMovementMethod(new LinkMovementMethod());
        tosAndPP.setText(spannableNotice);
    }

    @OnClick(R.id.register_fragment_signup_button)
    protected void signupClicked() {
        // The outcome comes back through onValidationSucceeded or onValidationFailed.
        ValidationUtils.validate(validator);
    }

    @Subscribe
    public void onSignupEvent(RegisterEvent event) {
        // The button is re-enabled in every branch, undoing the loading state set in
        // onValidationSucceeded.
        registerButton.enable();

        // Errors are handed to the host, and no navigation happens from here.
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else if (event.data().getPhone() != null) {
            // User entered a phone number, prompt to verify it
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The dialog is created with this fragment as its listener.
            phoneVerificationDialog = PhoneVerificationDialog.newInstance(this);
            phoneVerificationDialog.show(fragmentManager, PhoneVerificationDialog.TAG);
        } else {
            // No phone number entered, continue the flow
            navigateToAddPhoto();
        }
    }

    private void navigateToAddPhoto() {
        // Only a real position id is saved, so a plain sign-up leaves any previously stored id
        // untouched.
        if (-1L != applyingPositionId) {
            preferences.setApplyingPositionId(applyingPositionId);
        }

        IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(),
                AddPhotoFragment.newInstance(), AddPhotoFragment.TAG);
    }

    @Override
    public String getLabel() {
        return "Register";
    }

    @Override
    public String getFlowId() {
        return "signup";
    }

    @Override
    public void onValidationSucceeded() {
        // The button stays in loading until onSignupEvent re-enables it.
        registerButton.showLoading();

        UserRequestBody registerUserBody = new UserRequestBody();
        registerUserBody.setPhone(phoneField.getText());
        registerUserBody.setEmail(emailField.getText());
        registerUserBody.setLastName(nameTwoField.getText());
        registerUserBody.setPassword(passwordField.getText());
        registerUserBody.setFirstName(nameOneField.getText());

        AddressRequestBody addressBody = new AddressRequestBody();
        addressBody.setPostalCode(postalCodeField.getText());

        registerUserBody.setAddress(addressBody);

        // A position application with status APPLIED is attached only when the fragment was opened
        // for a position. singletonList gives a one-element list that cannot be modified.
        if (applyingPositionId != -1L) {
            PositionApplicationRequestBody applicationBody = new PositionApplicationRequestBody();
            applicationBody.setStatus(PositionApplication.Status.APPLIED);
            applicationBody.setPositionId(applyingPositionId);

            registerUserBody.setPositionApplications(Collections.singletonList(applicationBody));
        }

        apiClient.register(registerUserBody);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationUtils.showValidationErrors(getContext(), errors);
    }

    @Override
    public void onVerifyLater() {
        // Both dialog callbacks only dismiss the dialog; navigation follows in onDismiss.
        phoneVerificationDialog.dismiss();
    }

    @Override
    public void onVerified() {
        phoneVerificationDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no activity attached the fragment transaction cannot run, so it is deferred to
        // onActivityCreated.
        if (null == getActivity()) {
            // Activity isn't created yet
            pendingNavigation = true;
        } else {
            navigateToAddPhoto();
        }
    }
}
