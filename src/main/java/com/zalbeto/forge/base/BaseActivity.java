/*
 * Supplies the shared frame for the app's activities: setContentView nests each subclass layout
 * inside a common wrapper that also holds the actor notice button, and onCreate fills injected
 * dependencies before wiring that button and the deep-link filter. Between onStart and onStop the
 * activity is registered on the event bus, and a fragment lifecycle callback reports each resumed
 * fragment to screen tracking. The same callback records the current fragment tag and chat channel
 * on ForgeApplication. Back presses are first offered to the top back stack fragment, and API
 * error events become snackbars, toasts or a logout.
 */
package com.zalbeto.forge.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.data.error.ErrorDescription;
import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.events.concrete.CorruptTokenErrorEvent;
import com.zalbeto.forge.main.MainEventHandler;
import com.zalbeto.forge.persistence.AppDetailsFragment;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.push.UrlAllowlistFilter;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        MainEventHandler {

    public static final String TAG = "com.zalbeto.forge.base.a";
    EventBus eventBus;
    protected ForgeApiClient apiClient;
    protected AnalyticsTracker screenTracker;
    protected AnalyticsTracker analyticsTracker;
    protected PreferenceStore preferences;
    UrlAllowlistFilter deepLinkListener;
    Button actorNoticeButton;
    FragmentManager.FragmentLifecycleCallbacks backStackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate and come before the next lines, because
        // deepLinkListener, preferences and eventBus are never assigned in this class and would
        // still be null.
        ForgeApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        // The filter added here is removed only in onDestroy, so it stays registered for the whole
        // life of the activity, not just while it is visible.
        com.hokolinks.Hoko.deeplinking().addFilter(deepLinkListener);
        // findViewById inside needs the wrapper layout in place, so a subclass has to call
        // setContentView before this onCreate runs or the button lookup returns null.
        updateActorNotice();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The id passed in is never set as the content view itself; it is inflated and attached as
        // a child of the wrapper frame inside base_forge_activity.
        super.setContentView(R.layout.base_forge_activity);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.base_forge_activity_wrapper_frame));
    }

    /**
     * Reads isLoggedIn on each call and either shows the button with a click handler or hides it
     * with the handler cleared, so it can be called again whenever login state may have changed.
     */
    public void updateActorNotice() {
        actorNoticeButton = findViewById(R.id.base_forge_activity_actor_notice);

        if (preferences.isLoggedIn()) {
            actorNoticeButton.setVisibility(View.VISIBLE);

            actorNoticeButton.setOnClickListener(this::openAboutScreen);

        } else {
            actorNoticeButton.setVisibility(View.GONE);
            actorNoticeButton.setOnClickListener(null);
        }
    }

    private void openAboutScreen(View view) {
        // The about fragment is built with the about preference screen key string and tagged with
        // AppDetailsFragment.TAG.
        IntentUtils.executeMainActivityFragmentReplaceTransaction(this,
                AppDetailsFragment.newInstance(getString(R.string.forge_settings_about_preference_screen_key)),
                AppDetailsFragment.TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // EventBus throws EventBusException when the object is already registered or has no
            // @Subscribe methods; the failure is only logged, which is why onStop checks
            // isRegistered before unregistering.
            eventBus.register(this);
        } catch (EventBusException e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
        // A new callback is built on every onStart and removed in onStop, so fragments resumed
        // while the activity is stopped are not tracked.
        backStackListener = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // Track the screen view
                if (f instanceof AnalyticsTracker.LabelProvider) {
                    AnalyticsTracker.LabelProvider provider = (AnalyticsTracker.LabelProvider) f;
                    if (provider.getLabel() != null) {
                        // A null label opts a fragment out of screen tracking without affecting
                        // the tag bookkeeping below.
                        screenTracker.trackScreen(provider.getLabel());
                    } else {
                        Log.d(TAG, "Skipping Screen Tracking of " + f.getClass().getCanonicalName());
                    }
                }

                // Remember the tag of the app's own fragments ...
                final String tag = f.getTag() == null ? "" : f.getTag();
                // The whole tag must match the regex: a tag such as
                // com.zalbeto.forge.chat.Something passes, while an untagged fragment becomes ""
                // and fails, leaving the stored tag and chat id untouched.
                if (tag.matches("com.zalbeto.forge.*")) {
                    final ForgeApplication app = ForgeApplication.getInstance();
                    app.setCurrentTag(tag);

                    if (f instanceof ChatDetailsFragment) {
                        // ... and the channel of an open chat's details
                        app.setCurrentChatId(((ChatDetailsFragment)f).getChannelId());
                    } else {
                        // Cleared for every other app fragment, so a chat id is only kept while a
                        // ChatDetailsFragment is the latest resumed app fragment.
                        app.setCurrentChatId(null);
                    }
                }

                super.onFragmentResumed(fm, f);
            }
        };
        // The true flag makes the callback recursive, so fragments in child fragment managers are
        // reported as well.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(backStackListener, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preference changes reach onSharedPreferenceChanged only between onResume and onPause.
        preferences.registerPreferenceListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferences.unregisterPreferenceListener(this);
    }

    @Override
    protected void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(backStackListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        com.hokolinks.Hoko.deeplinking().removeFilter(deepLinkListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "Back Button Pressed");
        // The top entry's name is used as a fragment tag, so the handler is only found when a
        // transaction was added to the back stack under the same string as its fragment tag.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry entry = getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);
            final String fragmentTag = entry.getName();
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment instanceof BaseFragment.BackPressHandler) {
                BaseFragment.BackPressHandler backPressListener = (BaseFragment.BackPressHandler) fragment;
                // True lets the default back step happen; false means the fragment consumed the
                // press and nothing else is done. For example, with 3 entries and true the top
                // entry is popped, and with 1 entry the activity finishes.
                if (backPressListener.handleBackPress()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        finish();
                    }

                }
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            finish();
        }
    }

    /**
     * Delivered only while the activity is registered on the bus, that is between onStart and
     * onStop.
     */
    @Subscribe
    public void onCorruptTokenErrorEvent(CorruptTokenErrorEvent event) {
        Toast.makeText(this, getString(R.string.forge_corrupt_token_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public Snackbar showSnackbar(int textResId, int duration) {
        // Anchored to the first child of the content view, which after setContentView is the root
        // of base_forge_activity; all three snackbar methods share this anchor.
        final Snackbar snackbar = Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), textResId, duration);
        snackbar.show();
        return snackbar;
    }

    @Override
    public Snackbar showSnackbar(String text, int duration) {
        final Snackbar snackbar = Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), text, duration);
        snackbar.show();
        return snackbar;
    }

    @Override
    public Snackbar showSnackbarWithAction(String text, String actionText, int actionTextColor, int duration, View.OnClickListener actionListener) {
        final Snackbar snackbar = Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), text, duration)
                .setAction(actionText, actionListener)
                .setActionTextColor(actionTextColor);
        snackbar.show();
        return snackbar;
    }

    @Override
    public void onApiEvent(BaseApiEvent event) {
        // Events without errors are ignored. With a non-empty error list, an UnauthorizedError
        // type shows a toast, opens the landing screen and logs out, any other type shows the
        // first error's message, and an error with a null or empty list falls back to a generic
        // message.
        if (event.hasErrors()) {
            if (event.errorContainer().errors() != null && !event.errorContainer().errors().isEmpty()) {
                if ("UnauthorizedError".equals(event.errorContainer().type())) {
                    Toast.makeText(this, R.string.forge_unauthorized_error, Toast.LENGTH_LONG).show();
                    startActivity(LandingActivity.newIntent(this));
                    // The activity itself is not finished; the landing screen is started before
                    // the stored login is cleared.
                    preferences.logout();
                } else {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    showSnackbar(String.valueOf(((ErrorDescription) event.errorContainer().errors().get(0)).message()), Snackbar.LENGTH_LONG);
                }
            } else {
                showSnackbar(R.string.base_forge_api_error, Snackbar.LENGTH_LONG);
            }
        }
    }
}
