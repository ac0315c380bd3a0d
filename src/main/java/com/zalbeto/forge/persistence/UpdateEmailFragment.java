/*
 * Lets the user replace their email. It loads the user when the view is created and shows the
 * current address as the field's hint, and it checks that the field is not empty when Save is
 * tapped. It then sends a request body built from the loaded user, with the email set to the typed
 * text. A successful update event closes the screen and shows a success snackbar; errors from
 * either event go to host.onApiEvent, and Cancel just pops the back stack.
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
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.concrete.LoadUserEvent;
import com.zalbeto.forge.events.concrete.UserEmailUpdateEvent;
import com.zalbeto.forge.main.HostActivityFragment;
import com.zalbeto.forge.util.ValidationUtils;
import com.zalbeto.forge.view.ForgeEditText;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UpdateEmailFragment extends HostActivityFragment implements Validator.ValidationListener {

    public static final String TAG = UpdateEmailFragment.class.getName();

    @BindView(R.id.update_email_fragment_email) @NotEmpty ForgeEditText email;

    /**
     * Null until LoadUserEvent succeeds; both the hint and the update request depend on it.
     */
    private User user;

    private Validator validator;

    public static UpdateEmailFragment newInstance() {
        return new UpdateEmailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, and the validator is built afterwards with this
        // fragment as its listener.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        validator = ValidationUtils.createValidator(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_email_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        // The load result fills user and the hint; until it arrives, Save validates but sends
        // nothing.
        apiClient.loadUser(preferences.getUserId());
        view.findViewById(R.id.action_buttons_delete_button).setVisibility(View.INVISIBLE);
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.action_buttons_save_button)
    protected void saveClicked() {
        ValidationUtils.validate(validator);
    }

    @OnClick(R.id.action_buttons_cancel_button)
    protected void cancelClicked() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Subscribe
    public void onLoadUserEvent(LoadUserEvent event) {
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else {
            this.user = event.data();
            // The field's text is left untouched; the current address shows only while the field
            // is empty.
            this.email.setHint(user.getEmail());
        }
    }

    @Subscribe
    public void onUserEmailUpdateEvent(UserEmailUpdateEvent event) {
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
            host.showSnackbar(getString(R.string.forge_settings_update_email_success_message), -1);
        }
    }

    public void setupToolbar() {
        host.resetToolbar();
        host.setTitle(getString(R.string.forge_settings_change_email_title));
        host.collapseAppBar(true);
        host.lockAppBar();
    }

    @Override
    public void onValidationSucceeded() {
        if (user != null) {
            // Builds the request from the loaded user through toRequestBody, then sets only its
            // email to the typed text.
            final UserRequestBody userRequestBody = user.toRequestBody(UserRequestBody.class);
            userRequestBody.setEmail(email.getText());
            apiClient.updateEmail(userRequestBody);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationUtils.showValidationErrors(getContext(), errors);
    }

    @Override
    public String getLabel() {
        return "Change Email";
    }
}
