/*
 * Routes a logged-out launch either to MainActivity or to the registration fragment matching the
 * stored flow status, and manages back navigation across the registration fragments. onCreate
 * picks the route unless the deep-link library already handled the launch. applyingPositionId is
 * shared state: onActivityResult sets it from the find-work result, and onBackPressed uses it once
 * and resets it to -1. onWindowFocusChanged animates the landing buttons at most once per activity
 * instance.
 */
package com.zalbeto.forge.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseActivity;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.persistence.AppDetailsFragment;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.StatusBarColorUtils;

/**
 * The deep-link annotations name this activity as the default route and tie SetPasswordFragment to
 * the same container id that the registration fragments use.
 */
@com.hokolinks.deeplinking.annotations.DeeplinkDefaultRoute
@com.hokolinks.deeplinking.annotations.DeeplinkFragmentActivity(id = R.id.landing_activity_fragment_container,
        fragments = SetPasswordFragment.class)
public class LandingActivity extends BaseActivity {

    public static final String CLASS_NAME = LandingActivity.class.getName();

    /**
     * Extra keys read from the result Intent of the find-work activity in onActivityResult.
     */
    private static final String APPLYING_POSITION_ID = "APPLYING_POSITION_ID";
    private static final String APPLYING_POSITION_NEW_USER = "APPLYING_POSITION_NEW_USER";
    /**
     * Shared with LandingFragment, which starts the find-work activity through this activity so
     * that the result reaches onActivityResult here.
     */
    static final int FIND_WORK_REQUEST_CODE = 8;

    @BindView(R.id.landing_activity_fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.landing_activity_build_configuration_button)
    Button buildConfigurationButton;

    ResourceUtils resourceUtils;

    /**
     * -1 means no position is pending; any other value makes the next back press from login or
     * register reopen find-work for that position.
     */
    private long applyingPositionId = -1;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LandingActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every other activity in the task, so this
        // screen becomes the task's only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Set once the landing button animation has run, so later focus changes don't replay it.
     */
    private boolean focusHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the layout is inflated so the views pick up its attributes.
        setTheme(R.style.ForgeTheme_LoggedOutDark);
        setContentView(R.layout.landing_activity);
        super.onCreate(savedInstanceState);
        // Injection must come before the preferences and screenTracker reads below.
        ForgeApplication.getAppComponent().inject(this);

        // When the deep-link library routed this launch, neither MainActivity nor a registration
        // fragment is chosen here.
        boolean wasHandledByHoko = com.hokolinks.Hoko.deeplinking().inject(this);
        // With readAgain false, the defaults are written only if they have never been applied
        // before, so user-changed settings are kept.
        PreferenceManager.setDefaultValues(this, R.xml.forge_settings, false);

        if (!wasHandledByHoko) {
            // A logged-in user who is partway through registration fails this test and resumes the
            // flow in the else branch instead of reaching the main screen.
            if (preferences.isLoggedIn() && (User.RegistrationFlowStatus.COMPLETED == preferences.getRegistrationFlowStatus() ||
                    User.RegistrationFlowStatus.NOT_STARTED == preferences.getRegistrationFlowStatus())) {
                screenTracker.identifyUserById(preferences.getUserId());

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(MainActivity.createIntent(this));
                finish();
            } else {
                // On recreation the fragment manager restores the current fragment itself, so
                // adding one here would place a duplicate on top.
                if (savedInstanceState == null) {
                    // Resume the registration flow at the step the user last reached.
                    BaseFragment fragment;
                    String tag;
                    if (User.RegistrationFlowStatus.NOT_STARTED == preferences.getRegistrationFlowStatus()) {
                        fragment = LandingFragment.newInstance();
                        tag = LandingFragment.TAG;
                    } else if (User.RegistrationFlowStatus.PASSED_REGISTRATION_FRAGMENT == preferences.getRegistrationFlowStatus()) {
                        fragment = AddPhotoFragment.newInstance();
                        tag = AddPhotoFragment.TAG;
                    } else if (User.RegistrationFlowStatus.PASSED_ADD_PHOTO_FRAGMENT == preferences.getRegistrationFlowStatus()) {
                        fragment = AccountTypeFragment.newInstance();
                        tag = AccountTypeFragment.TAG;
                    } else if (User.RegistrationFlowStatus.PASSED_ACCOUNT_TYPE_FRAGMENT == preferences.getRegistrationFlowStatus()) {
                        fragment = LookingForWorkFragment.newInstance();
                        tag = LookingForWorkFragment.TAG;
                    } else {
                        fragment = LandingFragment.newInstance();
                        tag = LandingFragment.TAG;
                    }
                    IntentUtils.executeLandingActivityFragmentReplaceTransaction(this, fragment, tag);
                }
            }
        }

        resetLandingState();
    }

    private void resetLandingState() {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public void onBackPressed() {
        // Each back-stack entry name is used as a fragment tag, so this relies on entries being
        // named with their fragments' tags. For example, with the stack [Landing, Login] the count
        // is 2, Login is on top and Landing is previous.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int index = fragmentManager.getBackStackEntryCount();

        if (index > 1) {
            Fragment topFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index - 1).getName());
            Fragment previousFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index - 2).getName());

            if (topFragment instanceof ForgotPasswordConfirmationFragment ||
                    topFragment instanceof LoginFragment || topFragment instanceof AppDetailsFragment) {
                // tag stays null for AppDetailsFragment or when find-work is reopened, and
                // popBackStack(null, 0) then pops only the top entry.
                String tag = null;

                if (topFragment instanceof LoginFragment) {
                    // Login that was opened for a position goes back to find-work for that
                    // position, and the id is cleared so the next back press pops normally.
                    if (applyingPositionId != -1) {
                        startActivityForResult(LoggedOutFindWorkActivity.newIntent(this, applyingPositionId),
                                FIND_WORK_REQUEST_CODE);
                        applyingPositionId = -1;
                    } else {
                        LoginFragment loginFragment = (LoginFragment) topFragment;
                        // Popping to the landing entry with flags 0 keeps LandingFragment and
                        // removes everything above it.
                        tag = LandingFragment.TAG;
                        loginFragment.setupReturnTransition();
                    }
                } else if (topFragment instanceof AppDetailsFragment) {
                    resetLandingState();
                } else {
                    ForgotPasswordConfirmationFragment forgotPasswordConfirmationFragment =
                            (ForgotPasswordConfirmationFragment) topFragment;
                    // Backing out of the reset confirmation returns to the login entry rather than
                    // the step before it.
                    tag = LoginFragment.TAG;
                    forgotPasswordConfirmationFragment.goBackClicked();

                }

                fragmentManager.popBackStack(tag, 0);
            } else if (topFragment instanceof AddPhotoFragment || topFragment instanceof AccountTypeFragment){
                // Back navigation is blocked on these registration steps.
                return;
            } else if (topFragment instanceof RegisterFragment
                    && applyingPositionId != -1) {
                startActivityForResult(LoggedOutFindWorkActivity.newIntent(this, applyingPositionId),
                        FIND_WORK_REQUEST_CODE);
                applyingPositionId = -1;
                fragmentManager.popBackStack();
            } else {
                fragmentManager.popBackStack();
            }

            // Login and register turn the status bar transparent, so returning to the landing
            // screen restores colorPrimaryDark, which is resolved from a theme attribute to a
            // color.
            if (previousFragment instanceof LandingFragment) {
                Window window = this.getWindow();
                int color = ContextCompat.getColor(this, resourceUtils.getColorResourceInt(this, R.attr.colorPrimaryDark));
                StatusBarColorUtils.setStatusBarColorAnimated(window, color, false);
            }
        } else {
            // With zero or one entry left, back closes the activity instead of leaving an empty
            // container.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are ignored.
        if (requestCode == FIND_WORK_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing id becomes -1, and a missing new-user flag defaults to true, which shows
            // registration.
            applyingPositionId = data.getLongExtra(APPLYING_POSITION_ID, -1);
            boolean isNewUser = data.getBooleanExtra(APPLYING_POSITION_NEW_USER, true);

            // The whole back stack is cleared before the flow is rebuilt. For example, [Landing,
            // Login] becomes [Landing, Register(id)] for a new user or [Landing, Login(id)]
            // otherwise.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            IntentUtils.executeLandingActivityFragmentReplaceTransaction(this, LandingFragment.newInstance(),
                    LandingFragment.TAG);
            if (isNewUser) {
                IntentUtils.executeLandingActivityFragmentReplaceTransaction(this,
                        RegisterFragment.newInstance(applyingPositionId),
                        RegisterFragment.CLASS_NAME);
            } else {
                IntentUtils.executeLandingActivityFragmentReplaceTransaction(this,
                        LoginFragment.newInstance(applyingPositionId),
                        LoginFragment.TAG);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // If the top fragment is not LandingFragment, focusHandled stays false and the check runs
        // again on the next focus gain.
        if (hasFocus && !focusHandled) {
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();

                String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);

                if (fragment instanceof LandingFragment) {
                    LandingFragment landingFragment = (LandingFragment) fragment;
                    landingFragment.animateButtonContainer();
                    focusHandled = true;
                }
            }
            super.onWindowFocusChanged(true);
        }
    }
}
