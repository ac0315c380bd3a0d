/*
 * Lets the signed-in user change their password. It loads the user when the view is created and
 * checks the three fields with a Saripaar validator when Save is tapped. It sends the update only
 * after validation passes and the user has loaded. A successful update event pops this fragment
 * off the back stack and shows a success snackbar; error events from the load or the update go to
 * host.onApiEvent, and Cancel just pops the back stack.
 */
package com.zalbeto.forge.persistence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadUserEvent;
import com.zalbeto.forge.events.concrete.UserPasswordUpdateEvent;
import com.zalbeto.forge.main.HostActivityFragment;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordFragment extends HostActivityFragment implements Validator.ValidationListener {

    public static final String TAG = ChangePasswordFragment.class.getName();

    @BindView(R.id.change_password_fragment_current_password) @NotEmpty ForgeEditText currentPassword;
    /**
     * At least 8 characters under Saripaar's ALPHA_NUMERIC scheme, which needs both a letter and a
     * digit: "abcdefgh" fails, while "abcdefg1" passes.
     */
    @BindView(R.id.change_password_fragment_new_password) @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC, messageResId = R.string.validation_utils_password_message) ForgeEditText newPassword;
    @BindView(R.id.change_password_fragment_confirm_new_password) @ConfirmPassword ForgeEditText confirmNewPassword;

    private Validator validator;

    /**
     * Null until LoadUserEvent succeeds; its email is sent with the password update.
     */
    private User user;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate here, unlike in the settings fragments, so injected
        // members are set before the base class's onCreate.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        validator = ValidationUtils.createValidator(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_password_fragment, container, false);
        // Binds the @BindView fields and the Save and Cancel click handlers to this view through
        // ChangePasswordFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        // This load is what makes Save effective; until its LoadUserEvent arrives, a passing
        // validation sends nothing.
        apiClient.loadUser(preferences.getUserId());
        // INVISIBLE rather than GONE hides the shared delete button while keeping its layout
        // space.
        view.findViewById(R.id.action_buttons_delete_button).setVisibility(View.INVISIBLE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe
    public void onLoadUserEvent(LoadUserEvent event) {
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else {
            user = event.data();
        }
    }

    @Subscribe
    public void on(UserPasswordUpdateEvent event) {
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else {
            // On success, the screen closes before the confirmation snackbar is shown.
            getActivity().getSupportFragmentManager().popBackStack();
            host.showSnackbar(getString(R.string.forge_settings_change_password_success_message), -1);
        }
    }

    @OnClick(R.id.action_buttons_save_button)
    protected void saveClicked() {
        // The result arrives in onValidationSucceeded or onValidationFailed.
        ValidationUtils.validate(validator);
    }

    @OnClick(R.id.action_buttons_cancel_button)
    protected void cancelClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void setupToolbar() {
        host.resetToolbar();
        host.setTitle(getString(R.string.forge_settings_change_password_title));
        host.collapseAppBar(true);
        host.lockAppBar();
    }

    @Override
    public void onValidationSucceeded() {
        // The user's email is only known once the user has been loaded
        if (user != null) {
            // Sends the user id, the loaded email, the current password and the new password; the
            // confirmation field serves only validation.
            apiClient.updatePassword(preferences.getUserId(), user.getEmail(), currentPassword.getText(), newPassword.getText());
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationUtils.showValidationErrors(getContext(), errors);
    }

    @Override
    public String getLabel() {
        return "Change Password";
    }
}
