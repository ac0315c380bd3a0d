/*
 * Shows one sub-screen of the forge_settings preference XML with app details, API endpoint
 * presets, a feature switch entry and controls for acting as another user. Once the view exists,
 * it fills fixed version and build summaries, reads the package's last update time, and fills the
 * preset list. It also asks the API client for the current user when the session holds an auth
 * token. The loaded user and the start- and stop-acting results come back as bus events; their
 * handlers store the user and rerun updateLoginPreferences, which decides which act-as preference
 * is visible and wires its listener. Errors in any of these events go to
 * parentCallbacks.onApiEvent instead.
 */
package com.zalbeto.forge.persistence;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.BaseActivity;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadUserEvent;
import com.zalbeto.forge.events.concrete.StartActingEvent;
import com.zalbeto.forge.events.concrete.StopActingEvent;
import com.zalbeto.forge.util.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AppDetailsFragment extends BaseNotificationFragment {

    public static final String TAG = "com.zalbeto.forge.persistence.a";

    /**
     * Used for loadUser, startActing and stopActing; the fragment reads their outcomes only in the
     * matching LoadUserEvent, StartActingEvent and StopActingEvent handlers below.
     */
    protected ForgeApiClient apiService;

    protected DateUtils dateUtils;

    /**
     * Null until a successful LoadUserEvent arrives; while it is null, only session.isLoggedIn()
     * can make the act-as controls appear.
     */
    private User user;

    /**
     * Root key passed to setPreferencesFromResource, so only that sub-screen of forge_settings is
     * shown.
     */
    private String screenKey;

    /**
     * Create through this factory; a fragment built with the bare constructor has a null
     * screenKey, and setPreferencesFromResource then inflates the root of forge_settings.
     */
    public static AppDetailsFragment newInstance(String screenKey) {
        AppDetailsFragment fragment = new AppDetailsFragment();
        fragment.setScreenKey(screenKey);
        return fragment;
    }

    private void setScreenKey(String screenKey) {
        this.screenKey = screenKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so apiService and dateUtils are usable from here
        // on, which covers onViewCreated.
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.forge_settings, screenKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a session with an auth token asks for the user; without one, user stays null and
        // updateLoginPreferences hides both act-as preferences anyway.
        if (session.hasAuthToken()) {
            apiService.loadUser(session.getUserId());
        }

        Resources resources = getResources();
        // The app version and build number summaries are fixed literals, not values read from the
        // package.
        Preference appVersionPreference = findPreference((CharSequence) resources.getString(R.string.forge_settings_app_version_preference_key));
        appVersionPreference.setSummary("1.9.7");

        Preference appBuildNumberPreference = findPreference((CharSequence) resources.getString(R.string.forge_settings_app_build_number_preference_key));
        appBuildNumberPreference.setSummary(String.valueOf(498));

        // Starts with the default string so the summary still gets a value if the package lookup
        // throws NameNotFoundException.
        String lastUpdatedDate = resources.getString(R.string.forge_settings_last_updated_date_default_value);
        Preference appLastUpdateDatePreference = findPreference((CharSequence) resources.getString(R.string.forge_settings_last_updated_date_preference_key));
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // getToday only supplies a Calendar instance; setTimeInMillis then replaces its time
            // with lastUpdateTime, the epoch milliseconds of the last install or update.
            Calendar lastUpdatedCalendar = dateUtils.getToday();
            lastUpdatedCalendar.setTimeInMillis(packageInfo.lastUpdateTime);
            lastUpdatedDate = dateUtils.formatFullDate(lastUpdatedCalendar);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "Unable to acquire package information");
        }
        appLastUpdateDatePreference.setSummary(lastUpdatedDate);

        // API presets
        List<String> presets = Arrays.asList("Custom", "Staging", "Production", "Development");
        // Entries and values pair by index: choosing the second label, Staging, stores the second
        // value, while the first label stores the literal word Custom instead of an address.
        List<String> presetValues = Arrays.asList("Custom", "https://api.staging.sample-host.example/", "https://api.sample-host.example/", "http://192.168.1.14:3000/");
        ListPreference apiPresetPreference = (ListPreference) findPreference((CharSequence) resources.getString(R.string.forge_settings_api_preset_preference_key));
        EditTextPreference apiCustomPreference = (EditTextPreference) findPreference((CharSequence) resources.getString(R.string.forge_settings_api_custom_preference_key));

        PreferenceScreen featureSwitchPreferenceScreen = (PreferenceScreen) findPreference((CharSequence) resources.getString(R.string.forge_settings_feature_switch_preference_screen_key));

        apiPresetPreference.setEntries(presets.toArray(new CharSequence[0]));
        apiPresetPreference.setEntryValues(presetValues.toArray(new CharSequence[0]));

        // All three are forced visible here, whatever the XML declares.
        apiPresetPreference.setVisible(true);
        apiCustomPreference.setVisible(true);
        featureSwitchPreferenceScreen.setVisible(true);

        // Runs once now, usually with user still null, and again whenever a user or act-as event
        // arrives.
        updateLoginPreferences();
    }

    /**
     * Chooses between the editable act-as field and the tappable logged-in-as entry, using the
     * session and the loaded user. Both stay hidden without an auth token.
     */
    public void updateLoginPreferences() {

        EditTextPreference logInAsPreference = (EditTextPreference) findPreference((CharSequence) getResources().getString(R.string.forge_settings_log_in_as_preference_key));
        Preference loggedInAsPreference = findPreference((CharSequence) getResources().getString(R.string.forge_settings_logged_in_as_preference_key));

        // Parsed as (user != null && user.isPrivileged()) || session.isLoggedIn(): a null user
        // with isLoggedIn() true still gives true, while a loaded unprivileged user with
        // isLoggedIn() false gives false.
        boolean isAllowedToActAs = user != null && user.isPrivileged() || session.isLoggedIn();

        if (session.hasAuthToken() && isAllowedToActAs) {
            // Logged in: show only the entry whose tap calls stopActing, and clear the act-as
            // listener so the hidden field can no longer start acting.
            if (session.isLoggedIn()) {
                logInAsPreference.setVisible(false);
                loggedInAsPreference.setVisible(true);
                logInAsPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) null);
                loggedInAsPreference.setOnPreferenceClickListener(preference -> {
                    apiService.stopActing();
                    // Returning false leaves the click unhandled, so the preference's default
                    // click handling still runs.
                    return false;
                });
            } else {
                // Not logged in: show only the field; the id typed into it goes to startActing.
                logInAsPreference.setVisible(true);
                logInAsPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    // The entered text must be a whole number; anything else, including empty
                    // input, is ignored.
                    String id = (String) newValue;
                    try {
                        apiService.startActing(Long.parseLong(id));
                    } catch (NumberFormatException e) {
                        Log.d(TAG, "Act-as id is not a valid number");
                    }
                    // Returning false tells the preference framework not to persist the typed id.
                    return false;
                });
                loggedInAsPreference.setVisible(false);
                // Clearing the click listener keeps the hidden entry from calling stopActing.
                loggedInAsPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) null);
            }
        } else {
            logInAsPreference.setVisible(false);
            loggedInAsPreference.setVisible(false);
        }
    }

    /**
     * A successful load stores the user and re-evaluates visibility, since a privileged user
     * unlocks act-as even while isLoggedIn() is false.
     */
    @Subscribe
    public void onLoadUserEvent(LoadUserEvent event) {
        if (event.hasErrors()) {
            parentCallbacks.onApiEvent(event);
        } else {
            user = event.data();
            updateLoginPreferences();
        }
    }

    @Subscribe
    public void onStartActingEvent(StartActingEvent event) {
        if (event.hasErrors()) {
            parentCallbacks.onApiEvent(event);
        } else {
            // Visibility is refreshed first; the notice then takes the event's user as first name,
            // last name, id and email, in that order.
            updateLoginPreferences();
            User actor = event.data();
            String message = String.format(getString(R.string.actor_start_acting_notice), actor.getFirstName(), actor.getLastName(), actor.getId(), actor.getEmail());
            // After the snackbar, the host activity refreshes its actor notice; it must be a
            // BaseActivity, or the cast that follows throws ClassCastException.
            parentCallbacks.showSnackbar(message, 0);
            ((BaseActivity) getActivity()).updateActorNotice();
        }
    }

    @Subscribe
    public void onStopActingEvent(StopActingEvent event) {
        if (event.hasErrors()) {
            parentCallbacks.onApiEvent(event);
        } else {
            // The actor token is cleared before the refresh, so updateLoginPreferences reads the
            // session as it stands after acting stopped.
            session.clearActorToken();
            updateLoginPreferences();
            User actor = event.data();
            String message = String.format(getString(R.string.actor_stop_acting_notice), actor.getFirstName(), actor.getLastName(), actor.getId(), actor.getEmail());
            parentCallbacks.showSnackbar(message, 0);
            ((BaseActivity) getActivity()).updateActorNotice();
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.forge_settings_app_details_title);
    }

    @Override
    public String getLabel() {
        return "Application Details";
    }
}
