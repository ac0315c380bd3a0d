/*
 * Keeps the user's looking-for-work flag in step with the server during registration: each switch
 * change by the user sends an update, and a failed update event flips the switch back and reports
 * the error to the host. The flag isSwitchUpdatingProgrammatically keeps that flip-back from
 * sending another update. Continue marks registration completed and opens a pending deeplink or
 * else starts MainActivity, without waiting for updates in flight.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LookingForWorkUpdateEvent;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.main.MainActivity;

import org.greenrobot.eventbus.Subscribe;

public class LookingForWorkFragment extends BaseFragment {

    public static final String TAG = LookingForWorkFragment.class.getCanonicalName();

    @BindView(R.id.looking_for_work_fragment_looking_for_work_switch)
    Switch lookingForWorkSwitch;

    /**
     * True only while onLookingForWorkUpdateEvent reverts the switch, so the checked-change
     * handler skips the API call.
     */
    private boolean isSwitchUpdatingProgrammatically = false;

    public static LookingForWorkFragment newInstance() {
        return new LookingForWorkFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setEnterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.looking_for_work_enter_from_account_type_fragment_transition)
                    .setStartDelay(250L));
            setReenterTransition(TransitionInflater.from(getContext())
                    .inflateTransition(R.transition.looking_for_work_enter_from_account_type_fragment_transition));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records this registration step, which completeRegistration later replaces
        // with COMPLETED.
        preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.PASSED_ACCOUNT_TYPE_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.looking_for_work_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void completeRegistration() {
        preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.COMPLETED);
        // An unopened deeplink is opened and this activity finished; otherwise MainActivity is
        // started.
        if (null != com.hokolinks.Hoko.deeplinking().getCurrentDeeplink() &&
                !com.hokolinks.Hoko.deeplinking().getCurrentDeeplink().wasOpened()) {
            com.hokolinks.Hoko.deeplinking().openCurrentDeeplink();
            getActivity().finish();
        } else {
            // Start a new MainActivity
            startActivity(MainActivity.createIntent(getContext()));
        }
    }

    @Subscribe
    public void onLookingForWorkUpdateEvent(LookingForWorkUpdateEvent event) {
        if (event.hasErrors()) {
            // The switch is flipped back from its current state, so if a user turns it on and the
            // update fails, it is set off again while the flag suppresses a second update.
            boolean isLookingForWork = lookingForWorkSwitch.isChecked();
            isSwitchUpdatingProgrammatically = true;
            lookingForWorkSwitch.setChecked(!isLookingForWork);
            isSwitchUpdatingProgrammatically = false;
            callbackHost.onApiEvent(event);
        }
    }

    @OnCheckedChanged(R.id.looking_for_work_fragment_looking_for_work_switch)
    protected void onLookingForWorkChanged(boolean checked) {
        // Only changes made by the user reach the API, sent with the stored user id and the new
        // state.
        if (!isSwitchUpdatingProgrammatically) {
            apiClient.updateLookingForWork(preferences.getUserId(), checked);
        }
    }

    @OnClick(R.id.looking_for_work_fragment_continue_button)
    protected void continueButtonClicked() {
        completeRegistration();
    }

    @Override
    public String getLabel() {
        return "Looking For Work";
    }
}
