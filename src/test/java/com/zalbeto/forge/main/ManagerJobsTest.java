/*
 * Drives the app under Robolectric as a manager and as a worker by clicking real rows, buttons,
 * drawer items and dialogs. Each test then checks both the text the screens show and the requests
 * the test server recorded. Most manager tests start through managing, which signs in, opens the
 * store list from settings and picks a store. The recruit tests go through recruitsApplications,
 * which reseeds the server before signing in. The row helpers find a row by binding each adapter
 * position into a throwaway holder, then scroll to the match and return the attached row so clicks
 * act on what the list shows.
 */
package com.zalbeto.forge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.R;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.main.interview.EmployeeDetailFragment;
import com.zalbeto.forge.main.interview.InterviewFragment;
import com.zalbeto.forge.main.pastshifts.PastShiftListFragment;
import com.zalbeto.forge.main.recurits.RecruitFragment;
import com.zalbeto.forge.main.recurits.RecuritEmployeeDetailFragment;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.persistence.SettingsFragment;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The manager's screens (J41-J44) and the screens filled from the local catalogs (J45).
 */
public class ManagerJobsTest extends ForgeAppTest {

    @Test
    public void theManagerPicksAManagedStore() throws Exception {
        // managing hands back the activity that opens after the store is picked, and the
        // preference store now holds that store as a JSON string.
        Activity managing = managing("Bean There Hawthorne");

        PreferenceStore preferences = AppObjects.get(PreferenceStore.class);
        assertTrue(preferences.isManageAccount());
        // STORE_ID is compared as the string "12", while the latitude is a double compared within
        // 1e-6.
        JSONObject store = new JSONObject(preferences.getManageStore());
        assertEquals("12", store.getString("STORE_ID"));
        assertEquals(45.5120, store.getDouble("STORE_LATITUDE"), 1e-6);
        fragment(managing, ShareLocationFragment.TAG);
        assertTrue(drawer(managing).findItem(R.id.forge_drawer_menu_recruit).isVisible());

        // While managing, the list ends with the way back to the team member view.
        assertTrue(row(storeList(managing), managing.getString(R.string.forge_return_to_team_member_view)).performClick());
        // Idling lets the click's work run before the account flag is read back.
        idle();
        assertFalse(preferences.isManageAccount());
        // Leaving manage mode opens a new activity, reached through next, which shows the
        // dashboard.
        fragment(next(managing), DashboardFragment.TAG);
    }

    @Test
    public void sharingWithANearbyStoreRequestsAConnection() throws Exception {
        Activity managing = managing("Bean There Pearl");
        RecyclerView stores = fragment(managing, ShareLocationFragment.TAG).getView().findViewById(R.id.list);

        View row = row(stores, "Crust & Crumb Pearl");
        TextView share = row.findViewById(R.id.btn_share);
        assertEquals("Share", share.getText().toString());
        assertTrue(share.performClick());

        // The label changes only after the request is answered, so the test polls. Each poll calls
        // row again so it reads the row as currently bound, not a stale view.
        waitFor("the requested connection", () -> "Requested".equals(
                ((TextView) row(stores, "Crust & Crumb Pearl").findViewById(R.id.btn_share)).getText().toString()));
        // Recorded requests are matched as exact "METHOD path" strings.
        assertTrue(server.requests().contains("POST /store_connections"));
    }

    @Test
    public void aRequestToTheManagersSecondStoreCanBeDeclinedThere() throws Exception {
        Activity managing = managing("Bean There Hawthorne");
        RecyclerView stores = fragment(managing, ShareLocationFragment.TAG).getView().findViewById(R.id.list);

        View row = row(stores, "Crust & Crumb Pearl");
        // Seen from the Hawthorne store, the same Pearl row offers Accept and a separate decline
        // button instead of Share.
        assertEquals("Accept", ((TextView) row.findViewById(R.id.btn_share)).getText().toString());
        assertTrue(row.findViewById(R.id.btn_decline).performClick());

        waitFor("the declined connection", () -> "Declined".equals(
                ((TextView) row(stores, "Crust & Crumb Pearl").findViewById(R.id.btn_share)).getText().toString()));
        // The decline is also checked on the server: connection 120 of store 12 must now have
        // status REJECTED.
        assertEquals("REJECTED", serverConnection(12, 120).get("status").getAsString());
    }

    @Test
    public void theManagerAsksACandidateToApply() throws Exception {
        // The extra Dishwasher position belongs to store 10, so it appears beside the Barista
        // position from the base seed, which already shows Active.
        reseed("{\"positions\": [{\"id\": 24, \"store_id\": 10, \"title\": \"Dishwasher\", \"status\": \"PUBLISHED\"}]}");
        Activity managing = managing("Bean There Pearl");
        assertTrue(openDrawerItem(managing, R.id.forge_drawer_menu_interview));
        RecyclerView candidates = fragment(managing, InterviewFragment.TAG).getView().findViewById(R.id.recycler_view_interview);
        assertTrue(row(candidates, "Wendy Worker").performClick());
        idle();

        View detail = fragment(managing, EmployeeDetailFragment.TAG).getView();
        // The profile's sections load separately, so the wait needs the work history, the school
        // and the reference all visible at once.
        waitFor("the candidate's profile", () -> shows(detail, "Rose City Diner") && shows(detail, "Portland Community College")
                && shows(detail, "Rita Reference"));
        RecyclerView positions = detail.findViewById(R.id.recycler_view_ask_to_apply);
        assertEquals("Active", ((TextView) row(positions, "Barista").findViewById(R.id.btn_status)).getText().toString());
        TextView ask = row(positions, "Dishwasher").findViewById(R.id.btn_status);
        assertEquals("Ask To Apply", ask.getText().toString());
        assertTrue(ask.performClick());

        waitFor("the invitation", () -> "Invited".equals(
                ((TextView) row(positions, "Dishwasher").findViewById(R.id.btn_status)).getText().toString()));
        assertTrue(server.requests().contains("POST /position_applications"));
    }

    @Test
    public void theManagerInterviewsAndHiresARecruit() throws Exception {
        RecyclerView applications = recruitsApplications();
        // The status button advances the application one step per click: from Interview to Hire,
        // then off the list once hired.
        assertTrue(shows(row(applications, "Shift Lead"), "Interview"));
        assertTrue(row(applications, "Shift Lead").findViewById(R.id.btn_status).performClick());
        waitFor("the interview", () -> shows(row(applications, "Shift Lead"), "Hire"));
        assertTrue(server.requests().contains("PATCH /position_applications/32"));

        assertTrue(row(applications, "Shift Lead").findViewById(R.id.btn_status).performClick());
        waitFor("the hired application leaving the list", () -> !listShows(applications, "Shift Lead"));
        // Both steps PATCH the same application 32, so exactly two such requests means one request
        // per click.
        assertEquals(2, server.requests().stream().filter("PATCH /position_applications/32"::equals).count());
    }

    @Test
    public void eachInterviewReplyUpdatesTheApplicationItWasFor() throws Exception {
        // Two applications by user 1: 32 for Shift Lead (position 21) and 33 for a Dishwasher
        // position added to store 12.
        RecyclerView applications = recruitsApplications("{\"positions\": [{\"id\": 24, \"store_id\": 12, \"title\": \"Dishwasher\", \"status\": \"PUBLISHED\"}], "
                + "\"position_applications\": [{\"id\": 32, \"position_id\": 21, \"user_id\": 1, \"status\": \"APPLIED\"}, "
                + "{\"id\": 33, \"position_id\": 24, \"user_id\": 1, \"status\": \"APPLIED\"}]}");
        View shiftLead = row(applications, "Shift Lead").findViewById(R.id.btn_status);
        View dishwasher = row(applications, "Dishwasher").findViewById(R.id.btn_status);
        // Both clicks go out before any reply is awaited, so each reply must update the row of its
        // own application and not the other.
        assertTrue(shiftLead.performClick());
        assertTrue(dishwasher.performClick());
        waitFor("both interviews", () -> shows(row(applications, "Shift Lead"), "Hire") && shows(row(applications, "Dishwasher"), "Hire"));

        assertTrue(row(applications, "Shift Lead").findViewById(R.id.btn_status).performClick());
        waitFor("the hired application leaving the list", () -> !listShows(applications, "Shift Lead"));
        // Hiring Shift Lead removes only that row; the Dishwasher application keeps its Hire
        // state.
        assertTrue(shows(row(applications, "Dishwasher"), "Hire"));
    }

    @Test
    public void rejectingARecruitAsksFirst() throws Exception {
        RecyclerView applications = recruitsApplications();
        // The second status button rejects, but the first click only opens a confirmation dialog.
        assertTrue(row(applications, "Shift Lead").findViewById(R.id.btn_status2).performClick());
        idle();
        // No PATCH yet shows the request waits for confirmation.
        assertFalse(server.requests().contains("PATCH /position_applications/32"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick());

        waitFor("the rejected application leaving the list", () -> !listShows(applications, "Shift Lead"));
        assertTrue(server.requests().contains("PATCH /position_applications/32"));
    }

    @Test
    public void theCatalogScreensShowTheirRows() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);

        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_schedule_2_item));
        ShiftsScheduleFragment schedule = fragment(main, ShiftsScheduleFragment.TAG);
        RecyclerView shifts = schedule.getView().findViewById(R.id.recycler_view_shifts);
        // The schedule list shows 25 rows.
        assertEquals(25, shifts.getAdapter().getItemCount());
        // The forward area of the second row opens its detail, titled "Shift Detail 2".
        assertTrue(row(shifts, 1).findViewById(R.id.forward_layout).performClick());
        idle();
        View detail = fragment(main, ScheduleShiftDetailFragment.TAG).getView();
        assertEquals("Shift Detail 2", title(main));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.text_view_add_team_member).getVisibility());
        assertTrue(shows(row(detail.findViewById(R.id.recycler_view_team_member), 0), "Team Member 1"));

        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_schedule_2_item));
        // The add item lives in the schedule screen's options menu, so that screen is reopened
        // first.
        assertTrue(shadowOf(main).clickMenuItem(R.id.schedule_fragment_menu_add_item));
        idle();
        fragment(main, AddShiftFragment.TAG);
        assertEquals(main.getString(R.string.create_shift), title(main));

        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_past_shifts_item));
        // The past-shifts fragment's root view is itself the RecyclerView.
        RecyclerView past = (RecyclerView) fragment(main, PastShiftListFragment.TAG).getView();
        assertEquals(25, past.getAdapter().getItemCount());
        assertTrue(row(past, 0).findViewById(R.id.details_label).performClick());
        idle();
        View completed = fragment(main, ScheduleShiftDetailFragment.TAG).getView();
        assertEquals(View.VISIBLE, completed.findViewById(R.id.shift_details_status_view_card).getVisibility());

        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_team_member_item));
        View team = fragment(main, TeamMemberFragment.TAG).getView();
        ViewPager pager = team.findViewById(R.id.view_pager);
        // The team screen is paged; page 1 is titled "Pending approval".
        assertEquals("Pending approval", String.valueOf(pager.getAdapter().getPageTitle(1)));
        waitFor("the team members", () -> shows(team, "Team Member 1"));
        // Leaving for another screen and coming back checks that a newly built team screen shows
        // the members again.
        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_past_shifts_item));
        idle();
        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_team_member_item));
        View teamAgain = fragment(main, TeamMemberFragment.TAG).getView();
        waitFor("the team members again", () -> shows(teamAgain, "Team Member 1"));
    }

    /**
     * Signs the manager in, opens the store list from the settings' manage entry and picks the
     * store; returns the main screen that opens for it.
     */
    private Activity managing(String storeName) {
        Activity main = signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
        // row waits until the store appears, so the click doesn't race the list loading.
        assertTrue(row(storeList(main), storeName).performClick());
        idle();
        // Picking a store opens a new activity, reached through next.
        return next(main);
    }

    /** Opens the store list from the settings' manage entry. */
    private static RecyclerView storeList(Activity main) {
        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_settings_item));
        SettingsFragment settings = fragment(main, SettingsFragment.TAG);
        // Clicking the manage preference opens the store list; idle lets that screen change finish
        // before it is looked up.
        settings.findPreference(main.getString(R.string.forge_settings_manage_preference_key)).performClick();
        idle();
        return fragment(main, StoreListFragment.TAG).getView().findViewById(R.id.store_list_recycler_view);
    }

    /**
     * With the worker applied for the Hawthorne store's Shift Lead, the manager opens the worker
     * from the recruits of that store; returns the list of the worker's applications.
     */
    private RecyclerView recruitsApplications() throws Exception {
        // The default seed adds one APPLIED application, id 32, by user 1 for position 21.
        return recruitsApplications("{\"position_applications\": [{\"id\": 32, \"position_id\": 21, \"user_id\": 1, \"status\": \"APPLIED\"}]}");
    }

    /** The same, with the given seed rows instead of the one application. */
    private RecyclerView recruitsApplications(String rows) throws Exception {
        // The server is reseeded before signing in, so the whole session runs against the new
        // rows.
        reseed(rows);
        Activity managing = managing("Bean There Hawthorne");
        assertTrue(openDrawerItem(managing, R.id.forge_drawer_menu_recruit));
        RecyclerView recruits = fragment(managing, RecruitFragment.TAG).getView().findViewById(R.id.recycler_view_interview);
        assertTrue(row(recruits, "Wendy Worker").performClick());
        idle();
        return fragment(managing, RecuritEmployeeDetailFragment.TAG).getView().findViewById(R.id.recycler_view_ask_to_apply);
    }

    /** The store's connection with the id, as the server holds it. */
    private JsonObject serverConnection(long store, long id) {
        // Connections are listed per store and scanned for the id; an AssertionError naming the id
        // is thrown if none matches.
        for (JsonElement row : serverGet("/store_connections?store_id=" + store).getAsJsonArray()) {
            if (row.getAsJsonObject().get("id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no store connection " + id);
    }

    /** Restarts the server with extra seed rows ({"table": [rows]}) and points the app at it. */
    private void reseed(String rows) throws Exception {
        // rows must be a JSON object whose keys name tables already in the seed; each table's rows
        // are appended to the seed's array of the same name, e.g. {"positions": [...]} adds to the
        // seed's positions.
        JsonObject extra = JsonParser.parseString(rows).getAsJsonObject();
        restartServer(seed -> {
            for (String table : extra.keySet()) {
                seed.getAsJsonArray(table).addAll(extra.getAsJsonArray(table));
            }
        });
    }

    private static String title(Activity main) {
        // The title comes from the collapsing toolbar, and String.valueOf turns a null title into
        // "null".
        return String.valueOf(((CollapsingToolbarLayout) main.findViewById(R.id.collapsing_toolbar_layout)).getTitle());
    }

    /** The row that shows the text, once the list has it, bound as the list binds it. */
    private static View row(RecyclerView list, String text) {
        // The wait first guarantees that some position shows the text, which is what ends the
        // open-ended loop below.
        waitFor("a row showing " + text, () -> listShows(list, text));
        for (int i = 0; ; i++) {
            if (shows(row(list, i), text)) {
                // The row the list shows, so its buttons report the position it holds now.
                int position = i;
                // The match was found in a detached holder; scrolling to it and waiting for an
                // attached holder returns the row the list really shows, whose buttons act on its
                // current position.
                list.scrollToPosition(position);
                waitFor("the shown row " + text, () -> list.findViewHolderForAdapterPosition(position) != null);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
    }

    private static boolean listShows(RecyclerView list, String text) {
        // Every adapter position is bound and searched, so rows off screen are found too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (shows(row(list, i), text)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The adapter's own create and bind code fills a new holder that is never attached to the
        // list. This lets text be read at any position, but clicks on it may not act like clicks
        // on a shown row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static boolean shows(View root, String text) {
        // A hidden view, and everything inside it, never counts as showing the text.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only the whole text matches: "Hire" does not match a view showing "Hired".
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
}
