/*
 * Registration step where the user picks between a manager card and a team-member card. Each click
 * sends a looking-for-work update for the stored user id through the API client, and the screen
 * moves on only once a LookingForWorkUpdateEvent arrives on the event bus. The flag returned in
 * that event, not the tapped card, chooses the next screen: true leads to LookingForWorkFragment
 * and false to WebSplashFragment. An event with errors goes to the callback host and the user
 * stays here. Each resume records in preferences that the add-photo step has been passed.
 */
package com.zalbeto.forge.registration;

import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.config.FeatureFlags.Feature;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LookingForWorkUpdateEvent;
import com.zalbeto.forge.util.IntentUtils;

import org.greenrobot.eventbus.Subscribe;

public class AccountTypeFragment extends BaseFragment {

    public static final String TAG = AccountTypeFragment.class.getName();

    public AccountTypeFragment() {
    }

    public static AccountTypeFragment newInstance() {
        return new AccountTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The enter transition is set only on API 21+ and only when the fragment-transitions flag
        // is on. Its start is delayed by 200 ms.
        if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

            Transition trans = TransitionInflater.from(getContext()).inflateTransition(R.transition.account_type_enter_from_add_photo_fragment_transition).setStartDelay(200);
            setEnterTransition(trans);
        }

        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {

        super.onResume();

        // This runs on every resume, not just the first, so coming back to this screen writes the
        // same status again.
        preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.PASSED_ADD_PHOTO_FRAGMENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.account_type_fragment, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.select_account_type_fragment_manager_card)
    protected void managerSelected() {

        // false marks the user as a manager. Nothing navigates here; the screen waits for
        // onLookingForWorkUpdateEvent.
        apiClient.updateLookingForWork(preferences.getUserId(), false);
    }

    @OnClick(R.id.select_account_type_fragment_team_member_card)
    protected void teamMemberSelected() {

        // true marks the user as a team member. As with the manager card, navigation waits for the
        // event.
        apiClient.updateLookingForWork(preferences.getUserId(), true);
    }

    /**
     * Both branches set the same exit transition, and the same transition as reenter delayed by
     * 400 ms, before replacing this fragment in the landing activity. Only the target fragment and
     * its tag differ.
     */
    private void navigateToNextScreen(boolean selectedLookingForWork) {

        if (selectedLookingForWork) {

            // LOLLIPOP is API level 21, so this check matches the plain 21 check in the other
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

                setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.account_type_exit_transition));
                setReenterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.account_type_exit_transition).setStartDelay(400));
            }

            IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(), LookingForWorkFragment.newInstance(), LookingForWorkFragment.TAG);

        } else {

            if (android.os.Build.VERSION.SDK_INT >= 21 && Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {

                setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.account_type_exit_transition));
                setReenterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.account_type_exit_transition).setStartDelay(400));
            }

            IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(), WebSplashFragment.newInstance(), WebSplashFragment.CLASS_NAME);

        }
    }

    /**
     * Handles the server's reply to either card click. An event with errors is passed to the
     * callback host without navigating, so the user can tap a card again.
     */
    @Subscribe
    public void onLookingForWorkUpdateEvent(LookingForWorkUpdateEvent event) {

        if (event.hasErrors()) {

            callbackHost.onApiEvent(event);

        } else {

            // The flag is read from the response data. For example, a manager tap whose reply
            // carries false leads to WebSplashFragment.
            navigateToNextScreen(event.data().isLookingForWork());
        }
    }

    @Override
    public String getLabel() {
        return "Account Type Selection";
    }

}
