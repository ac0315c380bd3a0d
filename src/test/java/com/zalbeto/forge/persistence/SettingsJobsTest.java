/*
 * Drives the settings screens end to end against the test server. Each test signs in through
 * ForgeAppTest helpers, opens SettingsFragment from the drawer and clicks preferences by their
 * string-resource keys. It then checks the fragment that opened, the server's stored state or
 * PreferenceStore. Asynchronous work is awaited with waitFor polls or idle(). Server effects are
 * read back over plain HTTP with serverGet and login rather than through the app, and reflection
 * waits on ChangePasswordFragment's private user field.
 */
package com.zalbeto.forge.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.R;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.main.StoreListFragment;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The settings jobs (J30-J35) from the app's start: settings and logout, the manage-account
 * switch, update email, change password, notification preferences, app details with act-as, and
 * feature switches.
 */
public class SettingsJobsTest extends ForgeAppTest {

    // J30
    @Test
    public void settingsEntriesOpenTheirScreensAndLogoutReturnsToTheLandingScreen() {
        // Settings is reopened from the drawer before every click, so each entry is clicked on a
        // freshly shown SettingsFragment.
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);

        click(openSettings(main), R.string.forge_settings_update_email_preference_key);
        assertNotNull(fragment(main, UpdateEmailFragment.TAG));
        click(openSettings(main), R.string.forge_settings_change_password_preference_key);
        assertNotNull(fragment(main, ChangePasswordFragment.TAG));
        click(openSettings(main), R.string.forge_settings_notifications_preference_screen_key);
        assertNotNull(fragment(main, NotificationsFragment.TAG));
        click(openSettings(main), R.string.forge_settings_about_preference_screen_key);
        assertNotNull(fragment(main, AppDetailsFragment.TAG));
        // Help opens an outside view rather than a fragment, so its check is that the data of the
        // next started intent equals the sc_url string.
        click(openSettings(main), R.string.forge_settings_help_preference_key);
        assertEquals(main.getString(R.string.sc_url), shadowOf(main).getNextStartedActivity().getDataString());

        // Logout asks for confirmation first; the positive button is pressed and the looper idled
        // so the logout has run before the landing intent and the stored tokens are checked.
        click(openSettings(main), R.string.forge_settings_logout_preference_key);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent landing = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        assertFalse(store.hasAuthToken());
        assertFalse(store.isLoggedIn());
    }

    // J30: the manage-account switch
    @Test
    public void choosingAManagedStoreSwitchesTheDrawerToTheManagerItems() {
        // A manager starts with the dashboard item visible and share hidden; choosing a managed
        // store must flip both.
        Activity main = signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
        assertTrue(drawer(main).findItem(R.id.forge_drawer_menu_dashboard_item).isVisible());
        assertFalse(drawer(main).findItem(R.id.forge_drawer_menu_share).isVisible());

        click(openSettings(main), R.string.forge_settings_manage_preference_key);
        StoreListFragment stores = fragment(main, StoreListFragment.TAG);
        RecyclerView list = stores.getView().findViewById(R.id.store_list_recycler_view);
        // The adapter fills after the server answers, so the test waits until it holds both stores
        // returned for this manager.
        waitFor("the managed stores", () -> list.getAdapter().getItemCount() == 2);
        // The list has not been laid out in the test, so it is measured and laid out at a fixed
        // 1080 by 1920 size. Without that, findViewHolderForAdapterPosition would find no holder
        // for position 0 and the click would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // Choosing a store starts a new activity, so the manager items are checked on that
        // activity and not on main.
        Activity managing = next(main);
        assertTrue(drawer(managing).findItem(R.id.forge_drawer_menu_share).isVisible());
        assertTrue(drawer(managing).findItem(R.id.forge_drawer_menu_recruit).isVisible());
        assertFalse(drawer(managing).findItem(R.id.forge_drawer_menu_dashboard_item).isVisible());
    }

    // J31
    @Test
    public void updateEmailLoadsTheUserAndPatchesTheEmail() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_update_email_preference_key);
        View screen = fragment(main, UpdateEmailFragment.TAG).getView();
        TextInputLayout email = screen.findViewById(R.id.floating_edit_text_text_input_layout);
        // The field's hint shows the loaded email, so waiting for it means the screen has its user
        // before anything is typed.
        waitFor("the current email", () -> WORKER_EMAIL.equals(String.valueOf(email.getHint())));

        type(screen, R.id.update_email_fragment_email, "wendy@example.com");
        click(screen, R.id.action_buttons_save_button);

        // serverUser(1) reads the user straight from the server, so this passes only once the
        // PATCH has been stored there.
        waitFor("the new email on the server", () -> "wendy@example.com".equals(serverUser(1).get("email").getAsString()));
    }

    // J31
    @Test
    public void anEmptyEmailIsRefusedByTheValidation() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_update_email_preference_key);
        View screen = fragment(main, UpdateEmailFragment.TAG).getView();
        TextInputLayout email = screen.findViewById(R.id.floating_edit_text_text_input_layout);
        waitFor("the current email", () -> WORKER_EMAIL.equals(String.valueOf(email.getHint())));

        // Saving with the field left empty must set an error on the input layout and send no PATCH
        // for user 1.
        click(screen, R.id.action_buttons_save_button);

        assertNotNull(email.getError());
        assertFalse(server.requests().contains("PATCH /users/1"));
    }

    // J32
    @Test
    public void changePasswordSendsTheChangeWithTheCurrentCredentials() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_change_password_preference_key);
        View screen = changePasswordScreenWithItsUser(main);

        type(screen, R.id.change_password_fragment_current_password, WORKER_PASSWORD);
        type(screen, R.id.change_password_fragment_new_password, "newpass123");
        type(screen, R.id.change_password_fragment_confirm_new_password, "newpass123");
        click(screen, R.id.action_buttons_save_button);

        // The snackbar confirms the change in the app, and the direct login then shows that the
        // server accepts the new password.
        waitFor("the snackbar", () -> "Password changed".equals(snackbar(main)));
        assertEquals(200, login(WORKER_EMAIL, "newpass123"));
    }

    // J32
    @Test
    public void aWrongCurrentPasswordShowsTheServersErrorAndAMismatchIsRefused() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_change_password_preference_key);
        View screen = changePasswordScreenWithItsUser(main);

        // First attempt: the right current password, but a confirmation that differs from the new
        // password in its last character. It is refused locally with an error and no request.
        type(screen, R.id.change_password_fragment_current_password, WORKER_PASSWORD);
        type(screen, R.id.change_password_fragment_new_password, "newpass123");
        type(screen, R.id.change_password_fragment_confirm_new_password, "newpass124");
        click(screen, R.id.action_buttons_save_button);
        // The error sits on the TextInputLayout inside the confirm field's layout, found by the
        // shared floating_edit_text id.
        TextInputLayout confirm = screen.findViewById(R.id.change_password_fragment_confirm_new_password)
                .findViewById(R.id.floating_edit_text_text_input_layout);
        assertNotNull(confirm.getError());
        assertFalse(server.requests().contains("PATCH /users/1"));

        // Second attempt: the confirmation now matches but the current password is wrong, so the
        // request reaches the server and the server's error text is shown.
        type(screen, R.id.change_password_fragment_current_password, "wrong-pass-1");
        type(screen, R.id.change_password_fragment_confirm_new_password, "newpass123");
        click(screen, R.id.action_buttons_save_button);

        waitFor("the server's error", () -> "Password is not the current password".equals(snackbar(main)));
        // The old password still logs in, and the local session survives the rejected change.
        assertEquals(200, login(WORKER_EMAIL, WORKER_PASSWORD));
        assertTrue(AppObjects.get(PreferenceStore.class).isLoggedIn());
    }

    // J33
    @Test
    public void notificationsLoadThePreferencesAndAToggleSendsTheChange() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_notifications_preference_screen_key);
        NotificationsFragment notifications = fragment(main, NotificationsFragment.TAG);
        // The screen builds its preferences only after they load, so the wait needs both that the
        // switch exists and that it shows the server's enabled value.
        String key = NotificationsFragment.NotificationType.SHIFT_ASSIGNED.getPushPreferenceKey();
        waitFor("the preferences", () -> notifications.findPreference(key) != null
                && ((SwitchPreference) notifications.findPreference(key)).isChecked());
        SwitchPreference assignedPush = notifications.findPreference(key);

        // Turning push off for this type must change only push_enabled on the server;
        // email_enabled for the same type stays true.
        assignedPush.performClick();
        waitFor("the change on the server", () -> !notification(1, "SHIFT_ASSIGNED").get("push_enabled").getAsBoolean());
        assertTrue(notification(1, "SHIFT_ASSIGNED").get("email_enabled").getAsBoolean());
        assertFalse(assignedPush.isChecked());
    }

    // J34
    @Test
    public void appDetailsShowTheVersionAndAPrivilegedUserActsAsAnotherUser() {
        Activity main = signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_about_preference_screen_key);
        AppDetailsFragment details = fragment(main, AppDetailsFragment.TAG);
        // Version and build number are read from preference summaries, and the last-updated
        // summary must differ from its default placeholder, which shows a real value was filled
        // in.
        assertEquals("1.9.7", summary(details, R.string.forge_settings_app_version_preference_key));
        assertEquals("498", summary(details, R.string.forge_settings_app_build_number_preference_key));
        assertNotEquals(main.getString(R.string.forge_settings_last_updated_date_default_value),
                summary(details, R.string.forge_settings_last_updated_date_preference_key));
        // For this manager both API controls are visible; the preset reads Custom and the custom
        // text is the test server's base URL with a trailing slash.
        ListPreference preset = details.findPreference(main.getString(R.string.forge_settings_api_preset_preference_key));
        EditTextPreference custom = details.findPreference(main.getString(R.string.forge_settings_api_custom_preference_key));
        assertTrue(preset.isVisible() && custom.isVisible());
        assertEquals("Custom", preset.getValue());
        assertEquals(server.baseUrl() + "/", custom.getText());

        // A signed-in session holds an actor token, so the stop control shows; once stopped, act-as shows.
        click(details, R.string.forge_settings_logged_in_as_preference_key);
        waitFor("the act-as control", () -> details.findPreference(main.getString(R.string.forge_settings_log_in_as_preference_key)).isVisible());
        // Act-as uses an EditTextPreference dialog, found under the androidx preference dialog
        // tag. Submitting an empty id changes nothing, so the user id is still 2.
        click(details, R.string.forge_settings_log_in_as_preference_key);
        DialogFragment dialog = (DialogFragment) details.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText("");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, AppObjects.get(PreferenceStore.class).getUserId());
        click(details, R.string.forge_settings_log_in_as_preference_key);
        dialog = (DialogFragment) details.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((EditText) dialog.getDialog().findViewById(android.R.id.edit)).setText("1");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        waitFor("acting as user 1", () -> store.getUserId() == 1);
        assertEquals(1, payload(store.getActorToken()).get("sub").getAsLong());
        assertEquals(View.VISIBLE, main.findViewById(R.id.base_forge_activity_actor_notice).getVisibility());

        // Stopping act-as brings the id back to 2, yet isLoggedIn is then false, which under the
        // two-token rule means one of the tokens is no longer held.
        click(details, R.string.forge_settings_logged_in_as_preference_key);
        waitFor("acting as the manager again", () -> store.getUserId() == 2);
        assertFalse(store.isLoggedIn());
    }

    // J35
    @Test
    public void featureSwitchesListTheFlagsAndASwitchChangesWhatAFlagAnswers() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(openSettings(main), R.string.forge_settings_about_preference_screen_key);
        AppDetailsFragment details = fragment(main, AppDetailsFragment.TAG);
        click(details, R.string.forge_settings_feature_switch_preference_screen_key);
        FeatureSwitchFragment switches = fragment(main, FeatureSwitchFragment.TAG);
        // Every Feature value must have a preference under its key whose title and summary match
        // the enum's.
        for (FeatureFlags.Feature feature : FeatureFlags.Feature.values()) {
            Preference preference = switches.findPreference(feature.getKey());
            assertEquals(feature.getTitle(), String.valueOf(preference.getTitle()));
            assertEquals(feature.getSummary(), String.valueOf(preference.getSummary()));
        }
        PreferenceStore store = AppObjects.get(PreferenceStore.class);
        TwoStatePreference useRemote = switches.findPreference(FeatureFlags.Feature.USE_REMOTE.getKey());
        TwoStatePreference wage = switches.findPreference(FeatureFlags.Feature.WAGE.getKey());
        // WAGE starts enabled. After USE_REMOTE and then WAGE are toggled, with the looper idled
        // after each click, it must report disabled.
        assertTrue(FeatureFlags.Feature.WAGE.isEnabled(store));

        useRemote.performClick();
        idle();
        wage.performClick();
        idle();

        assertFalse(FeatureFlags.Feature.WAGE.isEnabled(store));
    }

    // ---- helpers

    private static SettingsFragment openSettings(Activity main) {
        // Every call opens settings again from the drawer, whatever screen is showing.
        openDrawerItem(main, R.id.forge_drawer_menu_settings_item);
        return fragment(main, SettingsFragment.TAG);
    }

    /**
     * Fails with the key's text as the message if the preference is hidden, so a click never lands
     * on an invisible entry. It idles afterwards so the click's effects have run.
     */
    private static void click(PreferenceFragmentCompat screen, int keyRes) {
        Preference preference = screen.findPreference(screen.getString(keyRes));
        assertTrue(screen.getString(keyRes) + " is shown", preference.isVisible());
        preference.performClick();
        idle();
    }

    /**
     * A null summary stays null rather than becoming the text "null".
     */
    private static String summary(PreferenceFragmentCompat screen, int keyRes) {
        CharSequence summary = screen.findPreference(screen.getString(keyRes)).getSummary();
        return summary == null ? null : summary.toString();
    }

    /** The text of the snackbar shown last, or null. */
    private static String snackbar(Activity activity) {
        // Searches the whole window from the decor view and returns null when no snackbar text
        // view exists.
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, so the most recently added view, and with it
            // the newest snackbar, is found first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int login(String email, String password) throws Exception {
        // Logs in on the server directly with HTTP Basic credentials, apart from the app and its
        // stored tokens. Only the response code is returned, and the tests treat 200 as accepted.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/users/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8)));
        // An empty body is opened and closed so the POST is sent before the response code is read.
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        return connection.getResponseCode();
    }

    private static JsonObject payload(String token) {
        // Takes the middle dot-separated segment, Base64-decodes it and parses it as a JSON
        // object.
        return JsonParser.parseString(new String(Base64.getDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject serverUser(long id) {
        return serverGet("/users/" + id).getAsJsonObject();
    }

    private JsonObject notification(long user, String type) {
        // Scans the user's notification preferences on the server for the entry of the given type;
        // a missing type fails the test.
        JsonArray all = serverGet("/users/" + user + "/notifications").getAsJsonArray();
        for (JsonElement item : all) {
            if (type.equals(item.getAsJsonObject().get("type").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + type + " preference");
    }

    /** The change-password screen, once its user (whose email the change needs) has loaded. */
    private static View changePasswordScreenWithItsUser(Activity main) throws Exception {
        ChangePasswordFragment screen = fragment(main, ChangePasswordFragment.TAG);
        // The field is private, so it is read by reflection. Waiting for it to be non-null keeps
        // the test from typing before the user, whose email the change needs, has loaded.
        Field user = ChangePasswordFragment.class.getDeclaredField("user");
        user.setAccessible(true);
        waitFor("the user", () -> {
            try {
                return user.get(screen) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return screen.getView();
    }
}
