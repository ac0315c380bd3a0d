/*
 * Robolectric tests of the main screen as the seeded worker or manager. They cover drawer
 * navigation, the dashboard's week of shifts and its applications, and the find-work list with
 * location, filter, search and paging. They also cover the store map, store and position details,
 * and applying. Location comes from the LocationManager shadow and permission grants, and the
 * StreetGeocoder shadow answers the street lookup. Some tests reseed the server with restartServer
 * before signing in. Progress is awaited with waitFor, and waitForLoaded drains the API client's
 * OkHttp dispatcher; rows are read straight from adapters and view groups.
 */
package com.zalbeto.forge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.chat.ChatMessagesFragment;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.list.adapter.PositionAdapter;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;
import com.zalbeto.forge.view.EmptyShiftView;
import com.zalbeto.forge.view.InfoDialogFragment;
import com.zalbeto.forge.view.PositionResReqView;
import com.zalbeto.forge.view.PositionView;
import com.zalbeto.forge.view.PositionsBottomSheetDialog;
import com.zalbeto.forge.view.UpcomingShiftView;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** J11-J16: the main screen, dashboard and finding work, as the seeded worker. */
@Config(shadows = FindWorkJobsTest.StreetGeocoder.class)
public class FindWorkJobsTest extends ForgeAppTest {

    /**
     * Robolectric's Geocoder shadow answers only the unbounded lookup; the synchronous lookup the
     * app makes goes to the bounded one, which waits a minute for a service that never answers.
     * This answers it at once, as a phone's geocoder does, knowing the seeded worker's street.
     */
    @Implements(value = Geocoder.class, minSdk = 33)
    public static class StreetGeocoder {
        /**
         * Matches by substring, so any query containing the seeded street resolves to one fixed
         * address and coordinate; the bounds and maxResults are ignored.
         */
        @Implementation
        protected void getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude,
                Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            if (name.contains("1200 SE Morrison St")) {
                Address address = new Address(Locale.US);
                address.setAddressLine(0, "1200 SE Morrison St, Portland, OR 97214");
                address.setLatitude(45.5171);
                address.setLongitude(-122.6530);
                found.add(address);
            }
            // The listener is called on every lookup, with an empty list when the street is not in
            // the name, so the caller is never left waiting.
            listener.onGeocode(found);
        }
    }

    @Test
    public void drawerOpensEachScreenAndHelp() {
        MainActivity main = (MainActivity) signIn(WORKER_EMAIL, WORKER_PASSWORD);
        fragment(main, DashboardFragment.TAG);
        NavigationView navigation = main.findViewById(R.id.main_activity_navigation_view);
        Menu menu = navigation.getMenu();
        assertTrue(menu.findItem(R.id.forge_drawer_menu_explore_item).isVisible());
        assertFalse(menu.findItem(R.id.forge_drawer_menu_share).isVisible());
        TextView email = navigation.getHeaderView(0).findViewById(R.id.forge_nav_header_email);
        // The header's email appears only once the user has loaded, so it is awaited rather than
        // read at once.
        waitFor("the user in the drawer header", () -> WORKER_EMAIL.contentEquals(email.getText()));

        DrawerLayout drawer = main.findViewById(R.id.main_activity_drawer_layout);
        // The toolbar's navigation button opens the drawer; settle runs its slide so that
        // isDrawerOpen reports the end state.
        navigationButton(main).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Choosing a screen from the menu also closes the drawer, which again needs its slide run
        // out before the check.
        menu.performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        fragment(main, FindWorkListFragment.TAG);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(main.getString(R.string.forge_drawer_menu_find_work), toolbarTitle(main));
        menu.performIdentifierAction(R.id.forge_drawer_menu_schedule_item, 0);
        fragment(main, ScheduleFragment.TAG);
        menu.performIdentifierAction(R.id.forge_drawer_menu_profile_item, 0);
        fragment(main, ProfileFragment.CLASS_NAME);
        menu.performIdentifierAction(R.id.forge_drawer_menu_chat_item, 0);
        fragment(main, ChatMessagesFragment.FRAGMENT_CLASS_NAME);

        // Help opens no fragment; it fires an ACTION_VIEW intent for the help URL string resource,
        // which the activity's shadow records.
        menu.performIdentifierAction(R.id.forge_drawer_menu_help_item, 0);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(main.getString(R.string.sc_url), help.getDataString());
    }

    @Test
    public void dashboardShowsTheWeeksShiftsAndTheApplications() {
        MainActivity main = (MainActivity) signIn(WORKER_EMAIL, WORKER_PASSWORD);
        View dashboard = fragment(main, DashboardFragment.TAG).getView();
        TextView title = dashboard.findViewById(R.id.dashboard_fragment_title);
        // The greeting uses the user's first name and is awaited because the user loads
        // asynchronously.
        waitFor("the dashboard's user", () -> "Hi Wendy!".contentEquals(title.getText()));

        ViewGroup week = dashboard.findViewById(R.id.dashboard_fragment_upcoming_shifts_list);
        // Only direct children of the week container are counted; shifts and empty days are
        // different view classes.
        List<View> shifts = children(week, UpcomingShiftView.class);
        assertEquals(1, shifts.size());
        assertEquals("Barista at Bean There",
                ((TextView) shifts.get(0).findViewById(R.id.upcoming_shift_view_title)).getText().toString());
        // Today and the five days after tomorrow have no shift.
        List<View> empty = children(week, EmptyShiftView.class);
        assertEquals(6, empty.size());
        // The first empty day, today, shows no find-work button.
        assertEquals(View.GONE, empty.get(0).findViewById(R.id.no_shift_layout_find_work_button).getVisibility());

        List<String> rows = applicationRows(dashboard);
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.contains("Barista ACTIVE") && rows.contains("Baker APPLIED"));
        // Status colours are read from each badge's GradientDrawable: green for active, blue for
        // applied.
        assertEquals(main.getColor(R.color.green_dark), statusColour(dashboard, rows.indexOf("Barista ACTIVE")));
        assertEquals(main.getColor(R.color.blue_dark), statusColour(dashboard, rows.indexOf("Baker APPLIED")));

        // Clicking the shift must bring up the shift details fragment.
        shifts.get(0).performClick();
        fragment(main, ShiftDetailsFragment.TAG);
    }

    @Test
    public void aDashboardWithoutShiftsOrApprovalAsksForAManager() {
        // The seeded manager account has no shifts and no approval, so the dashboard shows the
        // ask-a-manager state.
        MainActivity main = (MainActivity) signIn(MANAGER_EMAIL, MANAGER_PASSWORD);
        View dashboard = fragment(main, DashboardFragment.TAG).getView();
        TextView title = dashboard.findViewById(R.id.dashboard_fragment_title);
        // Any non-empty title means the user has loaded; its exact text is checked next.
        waitFor("the dashboard's user", () -> title.getText().length() > 0);

        assertEquals(main.getString(R.string.dashboard_ask_manager_to_add_you_title), title.getText().toString());
        // In this state the action button and both lists are hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.dashboard_fragment_action_button).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.dashboard_fragment_upcoming_shifts_list).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.dashboard_fragment_applications_list).getVisibility());
    }

    @Test
    public void findWorkListsNearbyPositionsFiltersOrdersAndSearches() {
        MainActivity main = (MainActivity) signIn(WORKER_EMAIL, WORKER_PASSWORD);
        fragment(main, DashboardFragment.TAG);
        LocationManager locations = main.getSystemService(LocationManager.class);
        // A first fix is simulated before the list screen opens.
        shadowOf(locations).simulateLocation(location(45.5265, -122.6817));
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        FindWorkListFragment list = fragment(main, FindWorkListFragment.TAG);

        // Opening the list asks for fine location; the test answers as a person would, granting
        // fine and coarse in the shadow and then delivering the result to the activity.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView positions = list.getView().findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        // Three positions are listed once the grant is handled.
        waitFor("the positions", () -> positions.getAdapter().getItemCount() == 3);
        // A second fix after the grant gives the list a location to measure from, so it sorts
        // nearest first.
        shadowOf(locations).simulateLocation(location(45.5265, -122.6817));
        waitFor("positions by distance", () -> titles(positions).equals(Arrays.asList("Barista", "Baker", "Shift Lead")));
        // Outstanding calls are drained so the filter below starts from a settled list.
        waitForLoaded();

        // In the filter sheet, ordering by brand and moving the wage bar to step 43 is what this
        // test pairs with a minimum of 18.49, which leaves two positions once the sheet is
        // dismissed.
        main.getToolbar().getMenu().performIdentifierAction(R.id.find_work_list_fragment_menu_filter, 0);
        PositionsBottomSheetDialog sheet = fragment(main, PositionsBottomSheetDialog.TAG);
        ((RadioGroup) sheet.getView().findViewById(R.id.positions_bottom_sheet_order_by_radio_group))
                .check(R.id.positions_bottom_sheet_order_by_radio_group_brand);
        ((SeekBar) sheet.getView().findViewById(R.id.wage_filter_view_wage_seekbar)).setProgress(43);
        sheet.dismiss();
        waitFor("positions paying 18.49 or more by brand",
                () -> titles(positions).equals(Arrays.asList("Shift Lead", "Baker")));

        main.getToolbar().getMenu().performIdentifierAction(R.id.find_work_list_fragment_menu_search_position, 0);
        // The search dialog is the latest dialog shown; its text field is found by walking the
        // window's views.
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(search.getWindow().getDecorView()).setText("florist");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = list.getView().findViewById(R.id.find_work_list_fragment_empty_state);
        // A search with no match shows the empty placeholder and hides the list.
        waitFor("the empty placeholder", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, positions.getVisibility());
    }

    @Test
    public void aRefusedLocationListsThePositionsByTitleAndOffersTheSettings() {
        MainActivity main = (MainActivity) signIn(WORKER_EMAIL, WORKER_PASSWORD);
        fragment(main, DashboardFragment.TAG);
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        FindWorkListFragment list = fragment(main, FindWorkListFragment.TAG);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The denial is delivered as a result with no grant made in the shadow.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        RecyclerView positions = list.getView().findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        // Without a location the list is ordered by title.
        waitFor("positions by title", () -> titles(positions).equals(Arrays.asList("Baker", "Barista", "Shift Lead")));
        // An info dialog offering the settings is shown and must be on screen.
        InfoDialogFragment settings = fragment(main, InfoDialogFragment.CLASS_NAME);
        assertTrue(settings.getDialog().isShowing());
    }

    @Test
    public void findWorkMapMarksTheStoresAroundItsCentreAndOpensOne() {
        MainActivity main = workerLocatedAtThePearl();
        FindWorkMapFragment map = openMap(main);

        // Centred on the worker's street, the stores with open positions come nearest first.
        AirMapView mapView = map.getView().findViewById(R.id.find_work_map_fragment_map_view);
        waitFor("a marker per store with open positions", () -> mapView.getMarkers().size() == 3);
        // The store nearest the worker's street is at latitude 45.5120, so its marker comes first.
        assertEquals(45.5120, mapView.getMarkers().get(0).getLatLng().latitude, 1e-6);

        View searchAgain = map.getView().findViewById(R.id.find_work_map_fragment_search_again_button);
        // Moving the map away from its search centre reveals the search-again button.
        mapView.animateCenterZoom(new LatLng(45.5266, -122.6820), 12);
        assertEquals(View.VISIBLE, searchAgain.getVisibility());
        searchAgain.performClick();
        // After searching again, the first marker sits at the new centre's latitude.
        waitFor("the stores around the new centre", () -> mapView.getMarkers().size() == 3
                && Math.abs(mapView.getMarkers().get(0).getLatLng().latitude - 45.5266) < 1e-6);

        // Markers are picked by title and latitude, because two stores here share a title.
        AirMapMarker<?> pearl = marker(mapView, "Bean There", 45.5265);
        mapView.getMapInterface().getOnInfoWindowClickListener().onInfoWindowClick(pearl);
        StoreDetailsFragment store = fragment(main, StoreDetailsFragment.TAG);
        // The store id travels in the fragment's arguments under the fragment's TAG followed by
        // STORE_ID_KEY; the store at the Pearl has id 10.
        assertEquals(10L, store.requireArguments().getLong(StoreDetailsFragment.TAG + "STORE_ID_KEY"));
    }

    @Test
    public void storeDetailsShowTheStoreItsPinAndItsPositions() {
        MainActivity main = workerLocatedAtThePearl();
        AirMapView mapView = openMap(main).getView().findViewById(R.id.find_work_map_fragment_map_view);
        waitFor("a marker per store", () -> mapView.getMarkers().size() == 3);
        mapView.getMapInterface().getOnInfoWindowClickListener()
                .onInfoWindowClick(marker(mapView, "Bean There", 45.5120));
        View store = fragment(main, StoreDetailsFragment.TAG).getView();

        RecyclerView positions = store.findViewById(R.id.store_details_fragment_positions_recycler_view);
        waitFor("the store's positions", () -> positions.getAdapter().getItemCount() > 0);
        // That store lists one position, Shift Lead, and the toolbar shows the store's name.
        assertEquals(Arrays.asList("Shift Lead"), titles(positions));
        assertEquals("Bean There Hawthorne", toolbarTitle(main));
        AirMapView storeMap = store.findViewById(R.id.store_details_fragment_map_view);
        // The store map shows one marker, with the same icon resource id that the position details
        // map is checked for below, and is centred on the store.
        assertEquals(1, storeMap.getMarkers().size());
        assertEquals(0x7f0800fc, storeMap.getMarkers().get(0).getIconId());
        assertEquals(45.5120, storeMap.getCenter().latitude, 1e-6);
        assertEquals(View.VISIBLE, store.findViewById(R.id.store_details_fragment_address_container).getVisibility());

        // The adapter's first holder is clicked; idling runs the fragment transaction the click
        // posted.
        positions.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        PositionDetailsFragment details = fragment(main, PositionDetailsFragment.TAG);
        TextView title = details.getView().findViewById(R.id.position_details_fragment_position_title);
        waitFor("the position", () -> "Shift Lead".contentEquals(title.getText()));
    }

    @Test
    public void applyingFromThePositionDetailsCreatesTheApplication() throws Exception {
        // The worker has not applied for the seeded Barista yet: its application (id 30) is left out.
        restartServer(seed -> seed.getAsJsonArray("position_applications").remove(0));
        MainActivity main = workerLocatedAtThePearl();
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        FindWorkListFragment list = fragment(main, FindWorkListFragment.TAG);
        RecyclerView positions = list.getView().findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        waitFor("the positions", () -> titles(positions).contains("Barista"));
        // The Barista row is found by title, since the order depends on distance.
        positions.findViewHolderForAdapterPosition(titles(positions).indexOf("Barista")).itemView.performClick();
        idle();

        View details = fragment(main, PositionDetailsFragment.CANONICAL_CLASS_NAME).getView();
        TextView apply = details.findViewById(R.id.position_details_fragment_apply_button);
        // The apply label is awaited before any other check, as it shows the position has loaded.
        waitFor("the position", () -> main.getString(R.string.position_details_fragment_apply_button_apply).contentEquals(apply.getText()));
        assertEquals("Barista", ((TextView) details.findViewById(R.id.position_details_fragment_position_title)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.position_details_fragment_wage_value).getVisibility());
        assertEquals(Arrays.asList("Age: at least 18 years old"),
                resReqTexts(details.findViewById(R.id.position_details_fragment_requirements_container)));
        assertEquals(Arrays.asList("Carry milk crates: able to lift 40 lbs"),
                resReqTexts(details.findViewById(R.id.position_details_fragment_responsibilities_container)));
        AirMapView storeMap = details.findViewById(R.id.position_details_fragment_map_view);
        assertEquals(0x7f0800fc, storeMap.getMarkers().get(0).getIconId());

        // Calls still in flight are drained first, so the click acts on a fully loaded screen.
        waitForLoaded();
        apply.performClick();
        waitFor("the application", () -> main.getString(R.string.position_details_fragment_apply_button_applied).contentEquals(apply.getText()));
        waitForLoaded();
        assertEquals(main.getString(R.string.position_details_fragment_apply_button_applied), apply.getText().toString());
        // After applying, the button shows the applied label and is disabled; the server's request
        // log holds the POST that created the application.
        assertFalse(apply.isEnabled());
        assertTrue(server.requests().contains("POST /position_applications"));

        // Back on the dashboard, the new application is listed as applied.
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_dashboard_item, 0);
        View dashboard = fragment(main, DashboardFragment.TAG).getView();
        waitFor("the application on the dashboard", () -> applicationRows(dashboard).contains("Barista APPLIED"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageFromTheLinkHeader() throws Exception {
        // Reseeds with 27 copies of the first position, each with a new id, a distinct title and
        // no wages, so the list holds 30, more than the first page of 25.
        restartServer(seed -> {
            JsonArray positions = seed.getAsJsonArray("positions");
            for (int i = 0; i < 27; i++) {
                JsonObject position = positions.get(0).getAsJsonObject().deepCopy();
                position.addProperty("id", 200 + i);
                position.addProperty("title", "Barista " + (i + 2));
                position.remove("wages");
                positions.add(position);
            }
        });
        MainActivity main = workerLocatedAtThePearl();
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        RecyclerView positions = fragment(main, FindWorkListFragment.TAG).getView()
                .findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        // The first page holds 25; the rest must come from the page named by the Link header.
        waitFor("the first page", () -> positions.getAdapter().getItemCount() == 25);

        // Scrolls 400 pixels at a time, draining calls after each step, until the count changes or
        // 40 steps have passed.
        for (int i = 0; i < 40 && positions.getAdapter().getItemCount() == 25; i++) {
            positions.scrollBy(0, 400);
            waitForLoaded();
        }
        assertEquals(30, positions.getAdapter().getItemCount());
        // Thirty distinct titles show the second page added the remaining five rather than
        // repeating rows of the first.
        assertEquals(30, new HashSet<>(titles(positions)).size());
    }

    @Test
    public void positionsWithinFiftyMilesAreListedAndFartherOnesShowThePlaceholder() {
        MainActivity main = workerLocatedAtThePearl();
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        FindWorkListFragment list = fragment(main, FindWorkListFragment.TAG);
        RecyclerView positions = list.getView().findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        View empty = list.getView().findViewById(R.id.find_work_list_fragment_empty_state);
        // Starts from the Pearl location, where three positions are listed.
        waitFor("the positions", () -> positions.getAdapter().getItemCount() == 3);
        LocationManager locations = main.getSystemService(LocationManager.class);

        // Beaverton is some seven miles from the stores.
        shadowOf(locations).simulateLocation(location(45.4871, -122.8037));
        // The nearest store is now between 5 and 10 miles away, well inside the fifty-mile limit,
        // so the list stays.
        waitFor("the positions with their distances", () -> nearest(positions) > 5 && nearest(positions) < 10);
        waitForLoaded();
        assertEquals(View.VISIBLE, positions.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // A minute on, in Seattle, some 145 miles away, the person pulls the list to refresh it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The minute idled on the main looper clock passes before this move.
        shadowOf(locations).simulateLocation(location(47.6062, -122.3321));
        idle();
        // onRefresh is called directly, as the pull-to-refresh gesture would call it.
        list.onRefresh();
        // From there every store is past the limit, so the placeholder replaces the list.
        waitFor("the placeholder", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, positions.getVisibility());
    }

    @Test
    public void applyingAfterAnInvitationUpdatesTheExistingApplication() throws Exception {
        // Adds an INVITED application, id 32, for position 21 and user 1, the worker.
        restartServer(seed -> {
            JsonObject invitation = new JsonObject();
            invitation.addProperty("id", 32);
            invitation.addProperty("position_id", 21);
            invitation.addProperty("user_id", 1);
            invitation.addProperty("status", "INVITED");
            seed.getAsJsonArray("position_applications").add(invitation);
        });
        MainActivity main = workerLocatedAtThePearl();
        View dashboard = fragment(main, DashboardFragment.TAG).getView();
        waitFor("the invitation", () -> applicationRows(dashboard).contains("Shift Lead INVITED"));
        // The invited row is clicked at the index its text has among the application rows.
        children(dashboard.findViewById(R.id.dashboard_fragment_applications_list), PositionView.class).get(
                applicationRows(dashboard).indexOf("Shift Lead INVITED")).performClick();

        View details = fragment(main, PositionDetailsFragment.CANONICAL_CLASS_NAME).getView();
        TextView apply = details.findViewById(R.id.position_details_fragment_apply_button);
        waitFor("the position", () -> main.getString(R.string.position_details_fragment_apply_button_apply).contentEquals(apply.getText()));
        waitForLoaded();
        apply.performClick();
        waitFor("the application", () -> main.getString(R.string.position_details_fragment_apply_button_applied).contentEquals(apply.getText()));
        // Applying on an invitation updates that application with a PATCH instead of creating one
        // with a POST.
        assertTrue(server.requests().contains("PATCH /position_applications/32"));
        assertFalse(server.requests().contains("POST /position_applications"));
    }

    /**
     * Reads the colour of the given application row's status badge from its GradientDrawable
     * background.
     */
    private static int statusColour(View dashboard, int row) {
        View status = children(dashboard.findViewById(R.id.dashboard_fragment_applications_list), PositionView.class)
                .get(row).findViewById(R.id.position_application_status_view);
        return ((GradientDrawable) status.getBackground()).getColor().getDefaultColor();
    }

    /** The distance in miles to the nearest listed position's store. */
    private static double nearest(RecyclerView list) {
        // Starts at Double.MAX_VALUE, so an empty list returns that value and fails any
        // upper-bound check.
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Position position = (Position) ((PositionAdapter) list.getAdapter()).getItem(i);
            nearest = Math.min(nearest, position.getStore().getAddress().getCoordinate().getDistance());
        }
        return nearest;
    }

    private static List<String> applicationRows(View dashboard) {
        // Each row reads as title and status joined by a space, for example "Barista APPLIED".
        List<String> rows = new ArrayList<>();
        for (View row : children(dashboard.findViewById(R.id.dashboard_fragment_applications_list), PositionView.class)) {
            rows.add(((TextView) row.findViewById(R.id.position_application_view_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.position_application_status_view)).getText());
        }
        return rows;
    }

    /** The seeded worker signed in, with location granted and the device at the Pearl store. */
    private MainActivity workerLocatedAtThePearl() {
        // Permission is granted before sign-in, so the screens find it already held and no request
        // is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) signIn(WORKER_EMAIL, WORKER_PASSWORD);
        fragment(main, DashboardFragment.TAG);
        // The fix is at the Pearl store's coordinates, 45.5265, -122.6817, the same point the list
        // test uses.
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(location(45.5265, -122.6817));
        return main;
    }

    /** Waits until no API call is in flight, as a person waits for a screen to finish loading. */
    private static void waitForLoaded() {
        try {
            // The API client's OkHttpClient is read from its private httpClient field by
            // reflection.
            Field client = ForgeApiClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(AppObjects.get(ForgeApiClient.class))).dispatcher();
            // Both the running and the queued counts must be zero; idling afterwards runs the
            // callbacks those calls posted to the main looper.
            waitFor("the screen's calls", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            idle();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of quietly skipping the wait.
            throw new AssertionError(e);
        }
    }

    private static FindWorkMapFragment openMap(MainActivity main) {
        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        fragment(main, FindWorkListFragment.TAG);
        // The map is reached from the list screen's toolbar menu, so the list is opened first.
        main.getToolbar().getMenu().performIdentifierAction(R.id.find_work_list_fragment_menu_map, 0);
        return fragment(main, FindWorkMapFragment.TAG);
    }

    private static AirMapMarker<?> marker(AirMapView map, String title, double latitude) {
        for (AirMapMarker<?> marker : map.getMarkers()) {
            // Latitudes match within 1e-6 degrees; the first marker matching both title and
            // latitude is returned.
            if (marker.getTitle().equals(title) && Math.abs(marker.getLatLng().latitude - latitude) < 1e-6) {
                return marker;
            }
        }
        // With no match, the test fails naming the title and latitude that were sought.
        throw new AssertionError("no marker " + title + " at " + latitude);
    }

    private static String toolbarTitle(MainActivity main) {
        // The title is read from the collapsing toolbar; a null title stays null rather than
        // becoming the text "null".
        CharSequence title = ((CollapsingToolbarLayout) main.findViewById(R.id.collapsing_toolbar_layout)).getTitle();
        return title == null ? null : title.toString();
    }

    private static Location location(double latitude, double longitude) {
        // Stamps the fix with the wall clock and the elapsed-realtime clock both set to now, so
        // its age reads as fresh by either clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The texts of the requirement or responsibility rows in the container. */
    private static List<String> resReqTexts(ViewGroup container) {
        List<String> texts = new ArrayList<>();
        // Rows other than PositionResReqView in the container are skipped.
        for (View row : children(container, PositionResReqView.class)) {
            texts.add(((TextView) row.findViewById(R.id.position_res_req_view_text_field)).getText().toString());
        }
        return texts;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Titles come from the adapter's data rather than from views, so off-screen rows count
            // too.
            titles.add(((Position) ((PositionAdapter) list.getAdapter()).getItem(i)).getTitle());
        }
        return titles;
    }

    private static EditText editText(View view) {
        // Searches depth first and returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<View> children(ViewGroup group, Class<?> type) {
        List<View> found = new ArrayList<>();
        // Only direct children are checked; views of the type nested deeper are not found.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(group.getChildAt(i));
            }
        }
        return found;
    }

    /** Runs the drawer's slide to its end, as the frames of a screen would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16-millisecond frames, about a second; each step advances the main looper clock
        // and lets the drawer move its panel.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static View navigationButton(MainActivity main) {
        // The navigation button is taken to be the toolbar's first ImageButton child.
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ImageButton) {
                return main.getToolbar().getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
