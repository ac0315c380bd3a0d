/*
 * Simulates OneSignal notification opens and follows the deep-link routes. Each open is built as
 * an OSNotificationOpenResult and passed to OneSignal.notificationOpened, and each link is opened
 * with openLink. The screen the app asked for is taken from the application's shadow and launched
 * with start. Fragments are then found by class name, and route parameters are read by reflection
 * from fields annotated with DeeplinkRouteParameter. Open actions carry a route_url, while the
 * apply button carries a resource_id and is checked through the requests the test server records
 * and the toast shown.
 */
package com.zalbeto.forge.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.main.AddShiftFragment;
import com.zalbeto.forge.main.FindWorkListFragment;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.ProfileFragment;
import com.zalbeto.forge.main.ScheduleFragment;
import com.zalbeto.forge.main.ScheduleShiftDetailFragment;
import com.zalbeto.forge.main.ShiftDetailsFragment;
import com.zalbeto.forge.main.ShiftsScheduleFragment;
import com.zalbeto.forge.main.StoreListFragment;
import com.zalbeto.forge.main.interview.InterviewFragment;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.persistence.SettingsFragment;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.registration.LoggedOutFindWorkActivity;
import com.zalbeto.forge.registration.SetPasswordFragment;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Push notifications opened through OneSignal (J39) and the deep-link routes the screens declare
 * (J40).
 */
public class PushAndLinksJobsTest extends ForgeAppTest {

    /**
     * The base of every link; the route paths below are appended to it.
     */
    private static final String LINKS = "https://links.jobs-app.example/";

    @Test
    public void openingANotificationRoutesItsUrlToTheScreen() {
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        // The open must be accepted (true); the intent it starts is then launched as a real
        // activity.
        assertTrue(OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.Opened, null,
                "route_url", LINKS + "link/shifts/view?id=101")));

        Activity main = start(startedByApp());
        assertTrue(main instanceof MainActivity);
        ShiftDetailsFragment details = fragment(main, ShiftDetailsFragment.class.getName());
        // The id from the link's query reaches the fragment's parameter field, and the shift's
        // instructions from the server appear once loaded.
        assertEquals("101", parameter(details, "id"));
        waitFor("the shift's instructions", () -> shows(details.getView(), "Use the back door before 7."));
    }

    @Test
    public void theApplyActionAppliesToThePosition() {
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        // The apply action loads position 21 and then posts an application; both requests must
        // reach the server and the confirmation toast must appear.
        OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.ActionTaken, "apply", "resource_id", "21"));

        waitFor("the application", () -> server.requests().contains("POST /position_applications"));
        assertTrue(server.requests().contains("GET /positions/21"));
        waitFor("the confirmation", () -> RuntimeEnvironment.getApplication()
                .getString(R.string.position_details_fragment_apply_confirmation_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anApplyActionForAPositionThatFailsToLoadAppliesToNoLaterPosition() {
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        // Position 999 fails to load, so the action shows its error toast instead of applying.
        OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.ActionTaken, "apply", "resource_id", "999"));
        waitFor("the error", () -> RuntimeEnvironment.getApplication()
                .getString(R.string.one_signal_action_button_error).equals(ShadowToast.getTextOfLatestToast()));

        // A later, unrelated load of position 21 must not be taken as the pending apply target.
        // After two seconds for its answer to arrive, no application may have been posted.
        AppObjects.get(ForgeApiClient.class).loadPositionDetails(21);
        waitFor("the position", () -> server.requests().contains("GET /positions/21"));
        long settled = System.currentTimeMillis() + 2_000;
        waitFor("its answer to settle", () -> System.currentTimeMillis() > settled);
        assertFalse(server.requests().contains("POST /position_applications"));
    }

    @Test
    public void signedOutListedRoutesAndTheApplyActionAreHeldBack() {
        // The app is launched without signing in, so no auth token is stored.
        launchApp();
        assertFalse(AppObjects.get(PreferenceStore.class).hasAuthToken());

        // The settings route is one the signed-out filter lists, and the apply action needs a
        // session, so both are held back and no activity is started.
        OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.Opened, null,
                "route_url", LINKS + "link/settings"));
        OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.ActionTaken, "apply", "resource_id", "22"));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A route the filter does not list opens signed out.
        OneSignal.notificationOpened(notification(OSNotificationAction.ActionType.Opened, null,
                "route_url", LINKS + "link/positions/view?id=21"));
        Activity positions = start(startedByApp());
        assertTrue(positions instanceof LoggedOutFindWorkActivity);
        assertEquals("21", parameter(fragment(positions, PositionDetailsFragment.class.getName()), "id"));
        waitFor("the position", () -> server.requests().contains("GET /positions/21"));
        // Position 22 from the held-back apply action is never requested.
        assertFalse(server.requests().contains("GET /positions/22"));
    }

    @Test
    public void eachRouteOpensItsScreenWithItsParameters() {
        signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
        // The stored auth token is reused as the store-list link's token parameter.
        String token = AppObjects.get(PreferenceStore.class).getAuthToken();
        // Requesting email verification makes the server print a mail with a link, and the part
        // from link/ on becomes the last route.
        AppObjects.get(ForgeApiClient.class).requestEmailVerification(MANAGER_EMAIL);
        waitFor("the reset mail", () -> !server.printed().isEmpty());
        String reset = server.printed().get(0).substring(server.printed().get(0).indexOf("link/"));
        // Each row holds the path after the links base, the expected activity class, the expected
        // fragment class, and an optional parameter name with its expected value.
        Object[][] routes = {
                {"link/users/view", MainActivity.class, ProfileFragment.class, null, null},
                {"link/positions/list", LoggedOutFindWorkActivity.class, FindWorkListFragment.class, null, null},
                {"link/positions/view?id=21", LoggedOutFindWorkActivity.class, PositionDetailsFragment.class, "id", "21"},
                {"link/shifts/list", MainActivity.class, ScheduleFragment.class, null, null},
                {"link/shifts/view?id=101", MainActivity.class, ShiftDetailsFragment.class, "id", "101"},
                {"link/shifts/details", MainActivity.class, ScheduleShiftDetailFragment.class, null, null},
                {"link/shifts/schedule-list", MainActivity.class, ShiftsScheduleFragment.class, null, null},
                {"link/shifts/add-shift", MainActivity.class, AddShiftFragment.class, null, null},
                {"link/messages/view?channel_id=direct-1-2&channel_name=Wendy", MainActivity.class, ChatDetailsFragment.class, "channel_id", "direct-1-2"},
                {"link/settings", MainActivity.class, SettingsFragment.class, null, null},
                {"link/store-list?token=" + token, MainActivity.class, StoreListFragment.class, "token", token},
                {"link/interview", MainActivity.class, InterviewFragment.class, null, null},
                // last: the reset token takes the place of the stored one
                {reset, LandingActivity.class, SetPasswordFragment.class, "token", reset.substring(reset.indexOf('=') + 1)},
        };
        // Each route is opened and its started intent launched; the route path is the assertion
        // message, so a failure names its route.
        for (Object[] route : routes) {
            openLink(LINKS + route[0]);
            Activity screen = start(startedByApp());
            assertEquals(route[0].toString(), route[1], screen.getClass());
            Fragment fragment = fragment(screen, ((Class<?>) route[2]).getName());
            if (route[3] != null) {
                assertEquals(route[0].toString(), route[4], parameter(fragment, (String) route[3]));
            }
        }
    }

    /** Whether a text view under the root shows the text. */
    static boolean shows(View root, String text) {
        // Hidden subtrees are skipped, so text in a gone or invisible view does not count.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares against the CharSequence directly, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fails the test when nothing was started, instead of passing a null intent on.
     */
    private static Intent startedByApp() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was opened", intent != null);
        return intent;
    }

    /** The value the link put into the fragment's field for the route parameter. */
    private static String parameter(Fragment fragment, String name) {
        // Walks from the fragment's class up to, but not including, Fragment, so parameters
        // declared in a superclass are found too; the first field whose annotation value matches
        // wins.
        for (Class<?> type = fragment.getClass(); type != Fragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                DeeplinkRouteParameter parameter = field.getAnnotation(DeeplinkRouteParameter.class);
                if (parameter != null && parameter.value().equals(name)) {
                    field.setAccessible(true);
                    try {
                        // The cast expects the annotated field to hold a String.
                        return (String) field.get(fragment);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError(fragment.getClass().getSimpleName() + " has no parameter " + name);
    }

    private static OSNotificationOpenResult notification(OSNotificationAction.ActionType type, String actionId,
                                                         String key, String value) {
        // Fills only the action type and id and a payload whose additional data holds a single
        // key-value pair.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = type;
        result.action.actionID = actionId;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        try {
            // JSONObject.put declares JSONException, which is turned here into a test failure.
            result.notification.payload.additionalData = new JSONObject().put(key, value);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        return result;
    }
}
