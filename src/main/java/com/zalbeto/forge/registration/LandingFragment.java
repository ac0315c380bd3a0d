/*
 * Shows the logged-out landing screen: a three-slide pager that advances on its own every 15
 * seconds, plus buttons to find work, log in, sign up, and a Facebook login path. A successful
 * Facebook login fetches the account e-mail through the Graph API and sends it with the token to
 * apiClient. The authentication event handler either offers to merge a duplicate account, which
 * stores the third-party details and opens a prefilled login, or marks registration completed and
 * moves on. One handler and runnable drive the auto-advance: it is scheduled in onViewCreated,
 * rescheduled on every page selection and cancelled in onPause.
 */
package com.zalbeto.forge.registration;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.zalbeto.forge.R;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccount;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.ThirdPartyAccountAuthenticateEvent;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.StatusBarColorUtils;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingFragment extends BaseFacebookAuthenticationFragment {

    public static final String TAG = LandingFragment.class.getName();

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.landing_layouts_logo)
    ImageView logo;
    @BindView(R.id.landing_fragment_indicator)
    InkPageIndicator indicator;
    @BindView(R.id.landing_fragment_positions_button)
    Button findWorkButton;

    @BindView(R.id.landing_fragment_button_container)
    LinearLayout buttonContainer;

    /**
     * Pending merge details: only mergeThirdPartyAccount sets them, and loginClicked uses and then
     * clears them.
     */
    private ThirdPartyAccount.ThirdParty thirdParty;
    private String thirdPartyId;
    private String email;

    private LandingPagerAdapter pagerAdapter;


    public static LandingFragment newInstance() {
        return new LandingFragment();
    }

    @Override
    public String getLabel() {
        return "Landing";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter transition is set only on API 21 and later, and only when the transitions
        // feature flag is on.
        if (Build.VERSION.SDK_INT >= 21 && FeatureFlags.Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setEnterTransition(TransitionInflater.from (getContext()).
                    inflateTransition(R.transition.landing_exit_to_login_and_register_fragment_transitions));
        }

        // Built once per fragment instance with the child fragment manager, so the slide fragments
        // belong to this fragment rather than the activity.
        pagerAdapter = new LandingPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landing_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logo.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

        facebookButton.setVisibility(View.GONE);

        // Any existing Facebook session is logged out so that a login here starts fresh.
        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Ask the Graph API for the account's e-mail before authenticating.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        (jsonObject, graphResponse) -> onGraphResult(loginResult, jsonObject, graphResponse));
                Bundle parameters = new Bundle();
                // Requests only the email field of the profile.
                parameters.putString("fields", "email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            private void onGraphResult(LoginResult loginResult, JSONObject jsonObject, GraphResponse graphResponse) {
                // Authentication happens only if the user granted the email permission; otherwise
                // the session is logged out and a denied message is shown.
                if (com.facebook.AccessToken.getCurrentAccessToken().getPermissions().contains("email")) {
                    try {
                        // Turning a missing profile into a JSONException sends it down the same
                        // path as a missing email key, which getString also reports as a
                        // JSONException.
                        if (jsonObject == null) {
                            throw new JSONException("No profile in the response");
                        }
                        String email = jsonObject.getString("email");
                        apiClient.authenticateThirdParty(email, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken(),
                                ThirdPartyAccount.ThirdParty.FACEBOOK);
                    } catch (JSONException e) {
                        // On failure the Facebook session is logged out, so the next attempt
                        // starts a new login.
                        callbackHost.showSnackbar(R.string.third_party_email_error, Snackbar.LENGTH_LONG);
                        LoginManager.getInstance().logOut();
                        CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
                        e.printStackTrace();
                    }
                } else {
                    LoginManager.getInstance().logOut();
                    callbackHost.showSnackbar(R.string.third_party_email_denied, Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                callbackHost.showSnackbar(error.toString(), Snackbar.LENGTH_LONG);
            }
        });

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restart the auto-advance countdown whenever a page is shown.
                handler.removeCallbacks(autoAdvanceRunnable);
                handler.postDelayed(autoAdvanceRunnable, 15000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This first scheduling advances the pager even if no page is ever selected; each later
        // advance selects a page, which schedules the next one.
        handler.postDelayed(autoAdvanceRunnable, 15000);
    }

    @Override
    public void onResume() {
        // The indicator is attached on resume and detached as a page listener on pause, so the two
        // calls stay paired.
        indicator.setViewPager(viewPager);

        super.onResume();
    }

    @Override
    public void onPause() {
        viewPager.removeOnPageChangeListener(indicator);

        // Cancelling the runnable stops the pager from being advanced while the fragment is
        // paused.
        handler.removeCallbacks(autoAdvanceRunnable);

        super.onPause();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.landing_fragment_positions_button)
    protected void findWorkClickedClicked() {
        // Started through the activity with position -1; the find-work result comes back to
        // LandingActivity.onActivityResult.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Started through the activity so LandingActivity.onActivityResult receives the result; -1
        // means no position.
        getActivity().startActivityForResult(LoggedOutFindWorkActivity.newIntent(getContext(), -1),
                LandingActivity.FIND_WORK_REQUEST_CODE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.landing_fragment_login_button)
    protected void loginClicked() {
        if (Build.VERSION.SDK_INT >= 21 && FeatureFlags.Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setExitTransition(TransitionInflater.from (getContext()).
                    inflateTransition(R.transition.landing_exit_to_login_and_register_fragment_transitions));
            setReenterTransition(TransitionInflater.from (getContext()).
                    inflateTransition(R.transition.landing_reenter_from_login_and_register_fragment_transitions).setStartDelay(150));
        }

        LoginFragment loginFragment;
        // The login is prefilled only when all three merge values are present; otherwise a blank
        // login opens.
        if (this.email != null && this.thirdPartyId != null && this.thirdParty != null) {
            loginFragment = LoginFragment.newInstance(this.email, this.thirdPartyId, this.thirdParty);
        } else {
            loginFragment = LoginFragment.newInstance();
        }
        // Clearing the values after use stops a later plain login click from reusing stale merge
        // data.
        thirdParty = null;
        thirdPartyId = null;
        email = null;
        IntentUtils.executeLandingActivityFragmentSharedElementReplaceTransaction(getActivity(), null, loginFragment, LoginFragment.TAG);
        // The transparent bar stays until LandingActivity.onBackPressed restores the primary dark
        // color on the way back here.
        applyTransparentStatusBar();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.landing_fragment_signup_button)
    protected void signupClicked() {
        if (Build.VERSION.SDK_INT >= 21 && FeatureFlags.Feature.FRAGMENT_TRANSITIONS.isEnabled(preferences)) {
            setExitTransition(TransitionInflater.from (getContext()).
                    inflateTransition(R.transition.landing_exit_to_login_and_register_fragment_transitions));
            setReenterTransition(TransitionInflater.from (getContext()).
                    inflateTransition(R.transition.landing_reenter_from_login_and_register_fragment_transitions).setStartDelay(150));
        }

        IntentUtils.executeLandingActivityFragmentSharedElementReplaceTransaction(getActivity(), null, RegisterFragment.newInstance(), RegisterFragment.CLASS_NAME);
        applyTransparentStatusBar();
    }

    private void applyTransparentStatusBar() {
        Window window = getActivity().getWindow();
        int color = ContextCompat.getColor(getContext(), android.R.color.transparent);
        StatusBarColorUtils.setStatusBarColorAnimated(window, color, true);
    }

    /**
     * Places the container twice its height below its resting spot and slides it up over 500 ms;
     * for example, a 120 px height starts at 240 px. LandingActivity calls this after the window
     * gains focus, by which point layout has given a nonzero height.
     */
    protected void animateButtonContainer() {
        int height = buttonContainer.getHeight();
        buttonContainer.setTranslationY(height * 2);
        ViewCompat.animate(buttonContainer)
                .translationY(0)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator(1))
                .start();
    }

    /**
     * Handles the EventBus authentication result for third-party login.
     */
    @Subscribe
    public void onThirdPartyAccountAuthenticateEvent(ThirdPartyAccountAuthenticateEvent event) {
        if (event.hasErrors()) {
            // A duplicate-value error means the e-mail already belongs to an account. Yes merges
            // it through a prefilled login, and No only closes the dialog.
            if ("DuplicateValueError".equals(event.errorContainer().type())) {
                new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.merge_third_party_account_dialog_title))
                    .setMessage(String.format(getString(R.string.merge_third_party_account_dialog_message),
                            event.getEmail(), event.getThirdParty().displayName()))
                    .setPositiveButton(getString(R.string.forge_yes_positive_button), (dialog, which) -> {
                        mergeThirdPartyAccount(event, dialog, which);
                    })
                    .setNegativeButton(getString(R.string.forge_no_negative_button), null)
                    .create()
                    .show();
            } else {
                // Any other error is passed to the host's generic API event handling.
                callbackHost.onApiEvent(event);
            }
        } else {
            // Marking the flow COMPLETED lets LandingActivity.onCreate send a logged-in user
            // straight to MainActivity on later launches.
            preferences.setRegistrationFlowStatus(User.RegistrationFlowStatus.COMPLETED);

            // A pending deep link that has not been opened yet takes priority; it is opened and
            // this activity finishes. Otherwise MainActivity starts without finishing this
            // activity here.
            if (!(com.hokolinks.Hoko.deeplinking().getCurrentDeeplink() == null) && !com.hokolinks.Hoko.deeplinking().getCurrentDeeplink().wasOpened()) {
                com.hokolinks.Hoko.deeplinking().openCurrentDeeplink();
                getActivity().finish();
            } else {
                startActivity(MainActivity.createIntent(getActivity()));
            }
        }
    }

    /**
     * Stores the account details from the event, then reuses loginClicked to open a login
     * prefilled with them.
     */
    private void mergeThirdPartyAccount(ThirdPartyAccountAuthenticateEvent event, DialogInterface dialog, int which) {
        email = event.getEmail();
        thirdParty = event.getThirdParty();
        thirdPartyId = event.getThirdPartyId();

        loginClicked();
    }

    /**
     * Supplies three fixed slides; position 0 is slide one, position 1 is slide two, and every
     * other position gets slide three.
     */
    private static class LandingPagerAdapter extends FragmentPagerAdapter {

        public final String tag = LandingPagerAdapter.class.getCanonicalName();
        /**
         * The auto-advance modulo also reads this count, so changing it changes both the number of
         * pages and the wrap point.
         */
        final int pageCount = 3;

        LandingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return LandingViewPagerFragment.newInstance(
                        R.drawable.landing_view_pager_fragment_slide_one_icon,
                        R.string.landing_view_pager_slide_one_title,
                        R.string.landing_view_pager_slide_one_subtitle,
                        R.string.landing_view_pager_fragment_slide_one_icon_content_description);
            } else if (position == 1) {
                return LandingViewPagerFragment.newInstance(
                        R.drawable.landing_view_pager_fragment_slide_two_icon,
                        R.string.landing_view_pager_slide_two_title,
                        R.string.landing_view_pager_slide_two_subtitle,
                        R.string.landing_view_pager_fragment_slide_two_icon_content_description);
            } else {
                return LandingViewPagerFragment.newInstance(
                        R.drawable.landing_view_pager_fragment_slide_three_icon,
                        R.string.landing_view_pager_slide_three_title,
                        R.string.landing_view_pager_slide_three_subtitle,
                        R.string.landing_view_pager_fragment_slide_three_icon_content_description);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private Handler handler = new Handler();
    // Moves the slides forward one page, wrapping around after the last one.
    private Runnable autoAdvanceRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, on page 2 of 3 the next item is (2 + 1) % 3 = 0, the first slide.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pagerAdapter.pageCount);
        }
    };
}
