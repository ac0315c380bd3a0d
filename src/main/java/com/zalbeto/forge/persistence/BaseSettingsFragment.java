/*
 * Base for the settings screens built on PreferenceFragmentCompat. It takes its injected eventBus,
 * session and featureFlags in onCreate and binds parentCallbacks to the host on attach. The
 * fragment stays registered on the event bus only between onStart and onStop, so subclass
 * @Subscribe handlers run only while it is started. Under MainActivity it locks and releases the
 * app bar around the view's lifetime. It opens the about, notifications and feature switch
 * sub-screens as separate fragments through IntentUtils rather than nesting them; subclasses
 * supply getTitle.
 */
package com.zalbeto.forge.persistence;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.MainEventHandler;
import com.zalbeto.forge.main.MainHost;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseSettingsFragment extends PreferenceFragmentCompat
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, AnalyticsTracker.LabelProvider {

    public static final String TAG = "com.zalbeto.forge.persistence.c";

    EventBus eventBus;

    AnalyticsTracker featureFlags;

    /**
     * Read by subclasses, for example for auth token checks and preference listener registration.
     */
    protected PreferenceStore session;

    /**
     * Stays null if the host activity is neither MainActivity nor LandingActivity, since onAttach
     * sets it only in those two cases.
     */
    protected MainEventHandler parentCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both branches require the attaching context to implement MainEventHandler and throw
        // ClassCastException otherwise.
        if (getActivity() instanceof MainActivity) {
            if (context instanceof MainEventHandler) {
                parentCallbacks = (MainEventHandler) context;
            } else {
                throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + MainHost.class.getCanonicalName());
            }
        } else if (getActivity() instanceof LandingActivity) {
            if (context instanceof MainEventHandler) {
                parentCallbacks = (MainEventHandler) context;
            } else {
                throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + MainEventHandler.class.getCanonicalName());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws EventBusException when a subscriber is registered twice or has no
        // @Subscribe methods; the exception is logged rather than raised.
        try {
            eventBus.register(this);
        } catch (EventBusException e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onStop() {
        // The isRegistered check covers the case where register failed in onStart.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so coming back from the back stack reapplies the title and
        // the app bar lock.
        setupToolbar();
        view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.background_light));
    }

    @Override
    public void onDestroyView() {
        // Undoes the app bar lock that setupToolbar took when the view was created.
        tearDownToolbar();
        super.onDestroyView();
    }

    /**
     * Called when a nested PreferenceScreen is tapped. A matching key opens a new fragment rooted
     * at that screen and returns true; anything else returns false, so the library's default
     * handling applies.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        if (pref.getKey().equals(getString(R.string.forge_settings_about_preference_screen_key))) {
            // The tapped screen's key becomes the new fragment's root key, so the new fragment
            // shows just that sub-screen.
            AppDetailsFragment appDetailsFragment = AppDetailsFragment.newInstance(pref.getKey());
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), appDetailsFragment, AppDetailsFragment.TAG);
            return true;
        } else if (pref.getKey().equals(getString(R.string.forge_settings_notifications_preference_screen_key))) {
            NotificationsFragment notificationsFragment = NotificationsFragment.newInstance(pref.getKey());
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), notificationsFragment, NotificationsFragment.TAG);
            return true;
        } else if (pref.getKey().equals(getString(R.string.forge_settings_feature_switch_preference_screen_key))) {
            FeatureSwitchFragment featureSwitchFragment = FeatureSwitchFragment.newInstance(pref.getKey());
            // The feature switch screen opens from either host through that host's own replace
            // transaction; under any other activity it falls through to false.
            if (getActivity() instanceof LandingActivity) {
                IntentUtils.executeLandingActivityFragmentReplaceTransaction(getActivity(), featureSwitchFragment, FeatureSwitchFragment.TAG);
                return true;
            } else if (getActivity() instanceof MainActivity) {
                IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), featureSwitchFragment, FeatureSwitchFragment.TAG);
                return true;
            }
        }
        return false;
    }

    /**
     * Only under MainActivity does it cast parentCallbacks to MainHost, then reset the toolbar,
     * collapse the app bar, set the subclass title and lock the app bar, in that order.
     */
    public void setupToolbar() {
        if (getActivity() instanceof MainActivity) {
            ((MainHost) parentCallbacks).resetToolbar();
            ((MainHost) parentCallbacks).collapseAppBar(true);
            ((MainHost) parentCallbacks).setTitle(getTitle());
            ((MainHost) parentCallbacks).lockAppBar();
        }
    }

    protected abstract String getTitle();

    /**
     * Under LandingActivity nothing was locked, so there is nothing to undo.
     */
    public void tearDownToolbar() {
        if (getActivity() instanceof MainActivity) {
            ((MainHost) parentCallbacks).unlockAppBar();
        }
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }
}
