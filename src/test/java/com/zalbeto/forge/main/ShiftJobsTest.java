/*
 * Drives the app under Robolectric as the seeded worker and then checks each result twice: once on
 * screen and once in the server's own records, fetched over HTTP with OkHttp. Tests that need
 * different data pass restartServer an edit of the seed JSON, which finds shifts by id with
 * shift() and moves them in time with place(). All of these tests reseed before they sign in.
 * Server checks go through token(), which logs in with basic credentials, and api(), which sends
 * that token back as a JWT header and parses the reply. The static fixes counter is shared by
 * every simulated location, so each fix is dated later than the one before.
 */
package com.zalbeto.forge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.R;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.list.adapter.PositionAdapter;
import com.zalbeto.forge.list.adapter.ShiftAdapter;
import com.zalbeto.forge.testing.ForgeAppTest;
import com.zalbeto.forge.view.ClockInDialog;
import com.zalbeto.forge.view.ClockOutDialog;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.InfoDialogFragment;
import com.zalbeto.forge.view.RateDialog;
import com.zalbeto.forge.view.ShiftEventItemView;
import com.zalbeto.forge.view.ShiftsBottomSheetDialog;
import com.zalbeto.forge.view.TimePickerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The shift jobs as the seeded worker does them from the launcher: the schedule, shift details,
 * booking and dropping, clocking in and out, breaks, rating a past shift and availability. The
 * server's records are read back through its API.
 */
public class ShiftJobsTest extends ForgeAppTest {

    /**
     * A clock-in body that startedShift() sends through the API, so that a shift is under way
     * without going through the clock-in dialog.
     */
    private static final String CLOCK_IN_AT_THE_STORE =
            "{\"clock_in\": {\"coordinate\": {\"latitude\": 45.5265, \"longitude\": -122.6817}}}";

    /**
     * One client serves every token() and api() call, and each call closes its response with
     * try-with-resources.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * location() raises this before using it, so the first fix is dated one minute ahead, the
     * second two minutes ahead, and so on across every test in the class.
     */
    private static int fixes;

    @Test
    public void scheduleShowsTheChosenWeekByDayAndFiltersIt() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        // Choosing a day two days out moves the tabs and the list to the week that holds that day.
        ScheduleFragment schedule = schedule(main, 2);
        TabLayout tabs = schedule.getView().findViewById(R.id.scheduling_fragment_scrollable_tabs);
        assertEquals(7, tabs.getTabCount());
        // The last tab's Calendar is cloned before one day is added, so the tab's own tag stays
        // unchanged. The result is an exclusive bound: a shift at any time on the last tab's day
        // is still before it.
        Calendar end = (Calendar) ((Calendar) tabs.getTabAt(6).getTag()).clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        for (Shift shift : shifts(schedule)) {
            // Each listed shift starts on or after the first tab's day and before the day after
            // the last tab.
            assertTrue(!shift.getStartsAt().before((Calendar) tabs.getTabAt(0).getTag()) && shift.getStartsAt().before(end));
        }
        assertTrue(ids(schedule).containsAll(Arrays.asList(102L, 103L)));
        // The day divider for shift 102's date must count two shifts on that day.
        Calendar day = shifts(schedule).get(ids(schedule).indexOf(102L)).getStartsAt();
        View divider = row(schedule, item -> item instanceof ShiftAdapter.DayItem && item.representsDate(day));
        assertEquals("2 shifts", ((TextView) divider.findViewById(R.id.divider_scheduling_count)).getText().toString());

        // Opens the filter sheet from the menu; it is looked up by its tag only after idle().
        shadowOf(main).clickMenuItem(R.id.schedule_fragment_menu_filter_item);
        idle();
        ShiftsBottomSheetDialog filter = fragment(main, ShiftsBottomSheetDialog.tag);
        check(filter.getView(), R.id.shifts_bottom_sheet_shift_availability_radio_group_available_shifts);
        ((SeekBar) filter.getView().findViewById(R.id.wage_filter_view_wage_seekbar)).setProgress(45);
        // All filter choices are made before the sheet is dismissed, and the list is only checked
        // after that.
        filter.dismiss();
        waitFor("the available shifts paying 20.25 an hour", () -> !ids(schedule).contains(102L));
        assertTrue(ids(schedule).contains(103L));
        // With only available shifts chosen, every shift left in the list must be bookable.
        for (Shift shift : shifts(schedule)) {
            assertTrue(shift.isBookable());
        }
    }

    @Test
    public void aDaysTabScrollsTheListToThatDay() {
        // Picks a day one week back, so the tabs show a week before today's.
        ScheduleFragment schedule = schedule(signIn(WORKER_EMAIL, WORKER_PASSWORD), -7);
        TabLayout tabs = schedule.getView().findViewById(R.id.scheduling_fragment_scrollable_tabs);
        assertEquals(7, tabs.getTabCount());

        tabs.getTabAt(2).select();
        // Two seconds of looper time let the list finish moving before its first visible row is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecyclerView list = schedule.getView().findViewById(R.id.shifts_list_fragment_shifts_recycler_view);
        ShiftAdapter.ShiftListItem first = adapter(schedule).getItem(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The top row must be the divider for that tab's date, not a shift below it.
        assertTrue(first instanceof ShiftAdapter.DayItem && first.representsDate((Calendar) tabs.getTabAt(2).getTag()));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theNextPageOfShiftsIsAddedWhileScrollingDown() throws Exception {
        // Adds 80 copies of shift 102, keeping its time but using ids 1000 to 1079, so the chosen
        // week holds more shifts than one load brings.
        restartServer(seed -> {
            for (int i = 0; i < 80; i++) {
                JsonObject copy = shift(seed, 102).deepCopy();
                copy.addProperty("id", 1000 + i);
                seed.getAsJsonArray("shifts").add(copy);
            }
        });
        ScheduleFragment schedule = schedule(signIn(WORKER_EMAIL, WORKER_PASSWORD), 2);
        // The first load stops at 70 shifts, short of the 80 copies plus the seeded ones.
        assertEquals(70, shifts(schedule).size());

        RecyclerView list = schedule.getView().findViewById(R.id.shifts_list_fragment_shifts_recycler_view);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // At least four rows must be on screen at once, so the half-screen scrolls below move
        // through many rows.
        assertTrue("rows show together", rows.findLastVisibleItemPosition() > 2);
        waitFor("the next page", () -> {
            // Each check of the condition scrolls half the list's height and advances the looper
            // 50 ms. It holds once id 1079, the last copy, is listed.
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ids(schedule).contains(1079L);
        });
        List<Long> listed = ids(schedule);
        // Loading further pages must not list any shift twice: the set of ids must be as large as
        // the list.
        assertEquals("each shift once", new HashSet<>(listed).size(), listed.size());
        // Every copy is listed, along with the seeded shift 102 they were copied from.
        for (long id = 1000; id < 1080; id++) assertTrue(listed.contains(id));
        assertTrue(listed.contains(102L));
    }

    @Test
    public void aShiftIsBookedAndDroppedFromItsDetails() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        ScheduleFragment schedule = schedule(main, 2);
        // Opens shift 102's details by tapping its row in the list.
        row(schedule, item -> item instanceof Shift && ((Shift) item).getId() == 102L).performClick();
        idle();
        View details = fragment(main, ShiftDetailsFragment.TAG).getView();
        waitFor("the book button", () -> visible(details, R.id.shift_details_book_shift_button));

        click(details, R.id.shift_details_book_shift_button);
        waitFor("the booked shift", () -> visible(details, R.id.shift_details_fragment_drop_shift_button));
        // A token of its own is fetched over HTTP to read the booking as the server stored it.
        String token = token(WORKER_EMAIL, WORKER_PASSWORD);
        assertEquals("CREATED", booking(token, 102).get("status").getAsString());
        assertTrue(!visible(details, R.id.shift_details_book_shift_button));
        // Shift 102 is expected to start at noon two days from today. The Booked event must log
        // the minutes from now to then, give or take 5. For example, at 10:00 today that is 2 days
        // and 2 hours, 3000 minutes.
        long minutesToStart = ChronoUnit.MINUTES.between(LocalDateTime.now(), LocalDate.now().plusDays(2).atTime(12, 0));
        assertEquals(minutesToStart, answersAttribute("Booked", "minutes_to_start"), 5);

        click(details, R.id.shift_details_fragment_drop_shift_button);
        waitFor("the dropped shift", () -> visible(details, R.id.shift_details_book_shift_button));
        assertEquals("DROPPED", booking(token, 102).get("status").getAsString());
        // Dropping the shift logs the same count under the Dropped event.
        assertEquals(minutesToStart, answersAttribute("Dropped", "minutes_to_start"), 5);
    }

    /** The number an Answers event (logged as "Name {key=value, ...}") holds under the key. */
    private static long answersAttribute(String event, String key) {
        // Goes through the log lines under the Answers tag in order and returns the first that
        // starts with the event name plus a space and holds the key. For example, "Booked
        // {minutes_to_start=3000}" with minutes_to_start gives 3000.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            // The key must follow a brace or a space, so a short key such as start does not match
            // inside minutes_to_start. The value may be negative.
            Matcher value = Pattern.compile("[{ ]" + key + "=(-?\\d+)").matcher(item.msg);
            if (item.msg.startsWith(event + " ") && value.find()) return Long.parseLong(value.group(1));
        }
        // When no line matches, the test fails here; there is no default value.
        throw new AssertionError("no " + event + " event with " + key);
    }

    @Test
    public void aShiftOfASeriesOpensByItsSeriesAndTemplateIds() throws Exception {
        restartServer(seed -> {
            // Gives shift 103 the series and template ids that the link carries, so the link can
            // only lead to that shift.
            shift(seed, 103).addProperty("series_id", 7);
            shift(seed, 103).addProperty("shift_template_id", 8);
        });
        signIn(WORKER_EMAIL, WORKER_PASSWORD);
        openLink("https://links.jobs-app.example/link/shifts/view?series_id=7&template_id=8");
        // The link starts an activity; that activity is taken from the application's shadow and
        // launched.
        Activity main = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View details = fragment(main, ShiftDetailsFragment.TAG).getView();
        CollapsingToolbarLayout toolbar = main.findViewById(R.id.collapsing_toolbar_layout);
        // The toolbar title changing to shift 103's position shows that the link loaded that
        // shift.
        waitFor("the shift", () -> "Shift Lead".contentEquals(String.valueOf(toolbar.getTitle())));
        assertTrue(visible(details, R.id.shift_details_book_shift_button));
    }

    @Test
    public void clockingInFromTheUpcomingShiftSendsTheDevicesCoordinate() throws Exception {
        // Without permission, the dialog asks for location access; the test grants it through the
        // answer to that request.
        ClockInDialog dialog = openClockIn(false);
        answerPermissionRequest(dialog.getActivity(), true);
        // A fix close to the coordinate in CLOCK_IN_AT_THE_STORE. The booking must store exactly
        // this pair, not the constant's.
        shadowOf((LocationManager) dialog.getActivity().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(45.5266, -122.6815));
        idle();
        click(dialog.getView(), R.id.clock_in_button);

        waitFor("the dialog to close", () -> !dialog.isAdded());
        JsonObject booking = booking(token(WORKER_EMAIL, WORKER_PASSWORD), 101);
        assertEquals("STARTED", booking.get("status").getAsString());
        JsonObject coordinate = booking.getAsJsonObject("clock_in").getAsJsonObject("coordinate");
        // A tolerance of 1e-6 tells the sent coordinate apart from the nearby one in
        // CLOCK_IN_AT_THE_STORE.
        assertEquals(45.5266, coordinate.get("latitude").getAsDouble(), 1e-6);
        assertEquals(-122.6815, coordinate.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void findWorkOpenedAfterTheClockInDialogStillFollowsTheDevicesLocation() throws Exception {
        ClockInDialog dialog = openClockIn(true);
        FragmentActivity main = dialog.getActivity();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(location(45.5265, -122.6817));
        idle();
        // The dialog is dismissed after one fix. Find Work, opened later, must still take in fixes
        // that come after it.
        dialog.dismiss();
        idle();

        drawer(main).performIdentifierAction(R.id.forge_drawer_menu_explore_item, 0);
        RecyclerView positions = fragment(main, FindWorkListFragment.TAG).getView()
                .findViewById(R.id.find_work_list_fragment_positions_recycler_view);
        // The seed holds three positions.
        waitFor("the positions", () -> positions.getAdapter().getItemCount() == 3);
        // Beaverton is some seven miles from the stores.
        shadowOf(locations).simulateLocation(location(45.4871, -122.8037));
        // A distance over 5 on the first position shows the list took in the Beaverton fix; the
        // earlier fix near the stores gave a small distance.
        waitFor("the distances from Beaverton", () -> ((Position) ((PositionAdapter) positions.getAdapter()).getItem(0))
                .getStore().getAddress().getCoordinate().getDistance() > 5);
    }

    @Test
    public void aRefusedLocationPermissionShowsTheSettingsDialogAndSendsNoClockIn() throws Exception {
        ClockInDialog dialog = openClockIn(false);
        Activity main = dialog.getActivity();
        // Refuses the request made when the dialog opened. Tapping clock in asks again, and that
        // request is refused too.
        answerPermissionRequest(main, false);
        click(dialog.getView(), R.id.clock_in_button);
        answerPermissionRequest(main, false);

        shownDialog(main, InfoDialogFragment.class);
        // After two refusals the info dialog must show, and booking 101 must still be CREATED, so
        // no clock-in reached the server.
        assertEquals("CREATED", booking(token(WORKER_EMAIL, WORKER_PASSWORD), 101).get("status").getAsString());
    }

    @Test
    public void theClockInDialogWarnsOnlyWhenTheDeviceIsTooFarFromTheStore() throws Exception {
        ClockInDialog dialog = openClockIn(true);
        LocationManager locations = (LocationManager) dialog.getActivity().getSystemService(Context.LOCATION_SERVICE);
        TextView warning = dialog.getView().findViewById(R.id.clock_in_dialog_distance_warning);

        // A fix a few metres from the store must leave the warning hidden.
        shadowOf(locations).simulateLocation(location(45.5266, -122.6815));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, warning.getVisibility());

        // A fix about three kilometres north must show the warning, and its text must contain 500.
        shadowOf(locations).simulateLocation(location(45.5530, -122.6758));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertTrue(warning.getText().toString().contains("500"));
    }

    @Test
    public void theOngoingShiftTakesABreak() throws Exception {
        // startedShift() reseeds the server and clocks in before signIn, so the app's first load
        // already sees a shift under way.
        String token = startedShift();
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        View sheet = ongoingShiftSheet(main);
        assertEquals("Barista", ((TextView) sheet.findViewById(R.id.bottom_sheet_ongoing_shift_title)).getText().toString());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is shown, the one for the ongoing shift.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        String text = shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text must give the position, a time range and the store's street address.
        assertTrue(text, text.matches("Barista, \\d.* - \\d.* at 1015 NW Glisan St.*"));

        click(sheet, R.id.bottom_sheet_ongoing_shift_start_break_button);
        waitFor("the break", () -> visible(sheet, R.id.bottom_sheet_ongoing_shift_end_break_button));
        // Starting the break adds one break to booking 101 on the server.
        assertEquals(1, breaks(token).size());
        click(sheet, R.id.bottom_sheet_ongoing_shift_end_break_button);
        waitFor("the end of the break", () -> visible(sheet, R.id.bottom_sheet_ongoing_shift_start_break_button));
        // After the break ends, its end field holds an object rather than null.
        assertTrue(breaks(token).get(0).getAsJsonObject().get("end").isJsonObject());
    }

    @Test
    public void clockingOutSendsTheRatingAndEndsTheShift() throws Exception {
        String token = startedShift();
        // Location access is granted before sign-in, so no permission request needs an answer
        // during clock-out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        click(ongoingShiftSheet(main), R.id.bottom_sheet_ongoing_shift_clock_out_button);
        ClockOutDialog dialog = shownDialog(main, ClockOutDialog.class);
        // The subtitle filling in shows the dialog has loaded its shift; the rating is set only
        // after that.
        waitFor("the loaded shift", () -> ((TextView) dialog.getView().findViewById(R.id.clock_out_dialog_subtitle)).length() > 0);
        ((RatingBar) dialog.getView().findViewById(R.id.rating_form_rating_bar)).setRating(5);
        click(dialog.getView(), R.id.clock_out_dialog_button);

        waitFor("the dialog to close", () -> !dialog.isAdded());
        assertEquals("WORKED", booking(token, 101).get("status").getAsString());
        assertEquals(5, ratings(token, 101).get(0).getAsJsonObject().get("rating").getAsInt());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clocking out must also remove the ongoing-shift notification.
        waitFor("the ongoing shift notification to go", () -> shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aWorkedShiftFromYesterdayIsRatedOnStart() throws Exception {
        // Shift 100 is moved to start 23 hours ago and last 6 hours, so it ended 17 hours ago,
        // within the last day.
        restartServer(seed -> place(shift(seed, 100), LocalDateTime.now().minusHours(23), 6));
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        // The rate dialog must appear by itself right after sign-in, without any tap.
        RateDialog rate = shownDialog(main, RateDialog.class);
        View view = rate.getView();
        waitFor("the shift to rate", () -> ((TextView) view.findViewById(R.id.rate_dialog_rate_subtitle)).length() > 0);
        ((RatingBar) view.findViewById(R.id.rating_form_rating_bar)).setRating(4);
        type(view, R.id.rating_form_description_edit_text, "Smooth opening");
        click(view, R.id.rate_dialog_rate_button);

        waitFor("the dialog to close", () -> !rate.isAdded());
        JsonObject rating = ratings(token(WORKER_EMAIL, WORKER_PASSWORD), 100).get(0).getAsJsonObject();
        assertEquals(4, rating.get("rating").getAsInt());
        // Creator 1 is the signed-in worker, the same user id that shiftEvents() reads.
        assertEquals(1, rating.get("creator_id").getAsLong());
        assertEquals("Smooth opening", rating.get("description").getAsString());
    }

    @Test
    public void availabilityIsAddedMadeWeeklyAndDeleted() {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        String token = token(WORKER_EMAIL, WORKER_PASSWORD);
        View profile = openProfile(main);
        click(profile, R.id.profile_fragment_shift_events_add);
        View form = fragment(main, EditShiftEventFragment.TAG).getView();
        // A day three days out keeps the availability in the future.
        LocalDate day = LocalDate.now().plusDays(3);
        click(form, R.id.edit_shift_event_fragment_start_date);
        answerDatePicker(main, day);
        click(form, R.id.edit_shift_event_fragment_start_time);
        answerTimePicker(main, 9, 0);
        click(form, R.id.edit_shift_event_fragment_end_time);
        // From 9:00 to 17:30 is 510 minutes, the timespan checked later on the weekly template.
        answerTimePicker(main, 17, 30);
        ((Spinner) form.findViewById(R.id.edit_shift_event_fragment_reason)).setSelection(1);
        click(form, R.id.action_buttons_save_button);

        waitFor("the saved availability", () -> shiftEvents(token).size() == 1);
        JsonObject event = shiftEvents(token).get(0).getAsJsonObject();
        assertEquals("SCHOOL", event.get("reason").getAsString());
        // startOf() turns the server's offset time into local time, so 9:00 matches in whatever
        // zone the JVM runs.
        assertEquals(day.atTime(9, 0), startOf(event.getAsJsonObject("shift")));

        // Reopens the same availability and makes it weekly on Mondays and Wednesdays, ending 28
        // days after the first day.
        View weekly = editFirstShiftEvent(main, profile);
        check(weekly, R.id.edit_shift_event_fragment_repeat_button);
        check(weekly, R.id.edit_shift_event_fragment_checkbox_monday);
        check(weekly, R.id.edit_shift_event_fragment_checkbox_wednesday);
        click(weekly, R.id.edit_shift_event_fragment_end_date);
        answerDatePicker(main, day.plusDays(28));
        click(weekly, R.id.action_buttons_save_button);
        // Once it repeats, the event holds a shift_template, and its single shift becomes JSON
        // null.
        waitFor("the weekly availability", () -> shiftEvents(token).get(0).getAsJsonObject().get("shift_template").isJsonObject());
        event = shiftEvents(token).get(0).getAsJsonObject();
        assertTrue(event.get("shift").isJsonNull());
        JsonObject template = event.getAsJsonObject("shift_template");
        assertEquals(510, template.get("timespan").getAsInt());
        assertTrue(template.get("local_start_time").getAsString().startsWith("09:00:"));
        // weekdays() sorts the names, so the order in the reply does not matter.
        assertEquals(Arrays.asList("MONDAY", "WEDNESDAY"), weekdays(template));

        click(editFirstShiftEvent(main, profile), R.id.action_buttons_delete_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deleted availability", () -> shiftEvents(token).size() == 0);
    }

    @Test
    public void aWeeklyAvailabilityLosesAnUncheckedDayAndTurnsBackIntoOneShift() {
        String token = token(WORKER_EMAIL, WORKER_PASSWORD);
        LocalDate start = LocalDate.now().plusDays(1);
        // Seeds a weekly availability straight through the API: from tomorrow, for 28 days, 480
        // minutes from 8:00, on Mondays and Fridays.
        api("POST", "/shift_events", token, "{\"reason\": \"OTHER\", \"shift_template\": {\"timespan\": 480, \"headcount\": 1,"
                + " \"local_start_time\": \"08:00:00\", \"start_date\": \"" + start + "\", \"end_date\": \"" + start.plusDays(28) + "\","
                + " \"weekdays\": [{\"day_of_week\": \"MONDAY\"}, {\"day_of_week\": \"FRIDAY\"}]}}");
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        View profile = openProfile(main);

        View form = editFirstShiftEvent(main, profile);
        // performClick is used to clear the Monday box, because check() asserts that a box ends up
        // checked.
        form.findViewById(R.id.edit_shift_event_fragment_checkbox_monday).performClick();
        click(form, R.id.action_buttons_save_button);
        waitFor("the weekly availability without Monday", () -> weekdays(shiftEvents(token).get(0).getAsJsonObject()
                .getAsJsonObject("shift_template")).equals(Collections.singletonList("FRIDAY")));

        form = editFirstShiftEvent(main, profile);
        // Clearing repeat turns the event back into one shift on the template's start date.
        form.findViewById(R.id.edit_shift_event_fragment_repeat_button).performClick();
        click(form, R.id.action_buttons_save_button);
        waitFor("the single shift", () -> shiftEvents(token).get(0).getAsJsonObject().get("shift").isJsonObject());
        JsonObject event = shiftEvents(token).get(0).getAsJsonObject();
        assertTrue(event.get("shift_template").isJsonNull());
        // The shift starts at 8:00 on the template's start date.
        assertEquals(start.atTime(8, 0), startOf(event.getAsJsonObject("shift")));
    }

    // ---- the schedule

    /** Opens the schedule from the drawer and picks the day some days from today in its date picker. */
    private static ScheduleFragment schedule(Activity main, int daysFromToday) {
        openDrawerItem(main, R.id.forge_drawer_menu_schedule_item);
        ScheduleFragment schedule = fragment(main, ScheduleFragment.TAG);
        // The list must hold at least one row before the date menu is used.
        waitFor("the schedule", () -> adapter(schedule).getItemCount() > 0);
        shadowOf(main).clickMenuItem(R.id.schedule_fragment_menu_date_item);
        answerDatePicker(main, LocalDate.now().plusDays(daysFromToday));
        // The same day as a Calendar for indexOfDate. The chosen week counts as loaded once that
        // date has a row.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        waitFor("the chosen week", () -> adapter(schedule).indexOfDate(day) >= 0);
        return schedule;
    }

    private static ShiftAdapter adapter(ScheduleFragment schedule) {
        // The adapter is looked up on each call, so it is always the one the list holds at that
        // moment.
        return (ShiftAdapter) ((RecyclerView) schedule.getView().findViewById(R.id.shifts_list_fragment_shifts_recycler_view)).getAdapter();
    }

    private static List<Shift> shifts(ScheduleFragment schedule) {
        List<Shift> shifts = new ArrayList<>();
        // Keeps only Shift rows, in list order, and skips day dividers and any other row types.
        for (int i = 0; i < adapter(schedule).getItemCount(); i++) {
            if (adapter(schedule).getItem(i) instanceof Shift) shifts.add((Shift) adapter(schedule).getItem(i));
        }
        return shifts;
    }

    private static List<Long> ids(ScheduleFragment schedule) {
        List<Long> ids = new ArrayList<>();
        for (Shift shift : shifts(schedule)) ids.add(shift.getId());
        return ids;
    }

    /** The first row whose item matches, scrolled into view. */
    private static View row(ScheduleFragment schedule, Predicate<ShiftAdapter.ShiftListItem> item) {
        RecyclerView list = schedule.getView().findViewById(R.id.shifts_list_fragment_shifts_recycler_view);
        // Checks rows in adapter order and stops at the first match.
        for (int i = 0; i < adapter(schedule).getItemCount(); i++) {
            if (item.test(adapter(schedule).getItem(i))) {
                int position = i;
                // A row far down the list has no view holder until the list scrolls to it. Each
                // check of the condition scrolls there and advances the looper 50 ms.
                waitFor("row " + position, () -> {
                    list.scrollToPosition(position);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    return list.findViewHolderForAdapterPosition(position) != null;
                });
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no such row");
    }

    // ---- clocking in and out

    /** With shift 101 started a few minutes ago, opens the clock-in dialog from the dashboard's upcoming shift. */
    private ClockInDialog openClockIn(boolean permitted) throws IOException {
        // Shift 101 started five minutes ago and lasts 4 hours, so the dashboard offers a clock-in
        // for it.
        restartServer(seed -> place(shift(seed, 101), startedMinutesAgo(5), 4));
        // When access is granted here, the dialog does not need to ask. Otherwise the caller must
        // answer the request with answerPermissionRequest.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        View dashboard = fragment(main, DashboardFragment.TAG).getView();
        waitFor("the clock-in button", () -> visible(dashboard, R.id.upcoming_shift_view_clock_in_button));
        click(dashboard, R.id.upcoming_shift_view_clock_in_button);
        ClockInDialog dialog = shownDialog(main, ClockInDialog.class);
        // The clock-in button turning enabled shows the dialog has loaded its shift.
        waitFor("the loaded shift", () -> dialog.getView().findViewById(R.id.clock_in_button).isEnabled());
        return dialog;
    }

    /** Shift 101, started a few minutes ago, with the worker clocked in at the store; returns the worker's token. */
    private String startedShift() throws IOException {
        // Uses the same seed as openClockIn, so both paths start from the same shift 101.
        restartServer(seed -> place(shift(seed, 101), startedMinutesAgo(5), 4));
        String token = token(WORKER_EMAIL, WORKER_PASSWORD);
        // Clocks in through the API rather than the dialog, using the coordinate in
        // CLOCK_IN_AT_THE_STORE.
        api("PATCH", "/bookings/111", token, CLOCK_IN_AT_THE_STORE);
        return token;
    }

    private static View ongoingShiftSheet(Activity main) {
        View sheet = main.findViewById(R.id.shift_status_bottom_sheet);
        // The sheet counts as ready only once it is shown and its title has text.
        waitFor("the ongoing shift", () -> sheet.isShown() && ((TextView) sheet.findViewById(R.id.bottom_sheet_ongoing_shift_title)).length() > 0);
        return sheet;
    }

    /** A start time some minutes before now, on today. */
    private static LocalDateTime startedMinutesAgo(int minutes) {
        LocalDateTime start = LocalDateTime.now().minusMinutes(minutes);
        // If subtracting the minutes crosses midnight, the start is set to today's midnight, so
        // place() computes a day offset of 0. For example, at 00:03, five minutes ago is 23:58
        // yesterday, so 00:00 today is used.
        return start.toLocalDate().isBefore(LocalDate.now()) ? LocalDate.now().atStartOfDay() : start;
    }

    /** A fix of the device's location, newer than the ones before. */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Moves the wall-clock time one minute ahead per fix number; the third fix, for instance,
        // is dated three minutes ahead.
        location.setTime(System.currentTimeMillis() + 60_000 * ++fixes);
        // Moves the elapsed-realtime clock ahead by the same minutes, so each fix is later than
        // every earlier one by both clocks.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 60_000_000_000L * fixes);
        return location;
    }

    /** Answers the app's last permission request as the person does in the system's dialog. */
    private static void answerPermissionRequest(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails if nothing asked for permission.
        assertTrue("no permission was asked for", request != null);
        if (grant) {
            // Grants in the shadow application first, so later permission checks agree with the
            // result delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Gives one result per requested permission, all of them the same.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivers the result straight to the activity, as the system does after its dialog
        // closes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    // ---- availability

    private static View openProfile(Activity main) {
        openDrawerItem(main, R.id.forge_drawer_menu_profile_item);
        View profile = fragment(main, ProfileFragment.CLASS_NAME).getView();
        // Either the add button or the card container being shown means the profile has loaded,
        // whether or not it lists any availability.
        waitFor("the profile", () -> visible(profile, R.id.profile_fragment_shift_events_add)
                || visible(profile, R.id.profile_fragment_shift_events_card_container));
        return profile;
    }

    /** Opens the first availability the profile lists, once it lists one. */
    private static View editFirstShiftEvent(Activity main, View profile) {
        ViewGroup events = profile.findViewById(R.id.profile_fragment_shift_events_card_container);
        // The profile must be shown again after any earlier form, and its first card must be an
        // availability item.
        waitFor("the availability on the profile", () -> profile.isShown() && events.getChildCount() > 0
                && events.getChildAt(0) instanceof ShiftEventItemView);
        // The tap must be handled, otherwise the form will never open.
        assertTrue(events.getChildAt(0).performClick());
        idle();
        // The form must be resumed and visible, not just added to the manager.
        waitFor("the availability form", () -> {
            Fragment form = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(EditShiftEventFragment.TAG);
            return form != null && form.isResumed() && form.isVisible();
        });
        // Looked up again after the wait, because the condition only returns true or false.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(EditShiftEventFragment.TAG).getView();
    }

    private static List<String> weekdays(JsonObject template) {
        List<String> weekdays = new ArrayList<>();
        // Collects each template weekday's day_of_week name.
        for (JsonElement weekday : template.getAsJsonArray("weekdays")) weekdays.add(weekday.getAsJsonObject().get("day_of_week").getAsString());
        // Sorting lets callers compare against a fixed list such as MONDAY, WEDNESDAY.
        Collections.sort(weekdays);
        return weekdays;
    }

    private static LocalDateTime startOf(JsonObject shift) {
        // Moves the offset time to the same instant in the system zone, then drops the zone.
        return OffsetDateTime.parse(shift.get("starts_at").getAsString()).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    // ---- dialogs and views

    private static void answerDatePicker(Activity activity, LocalDate day) {
        idle();
        DatePickerDialog picker = (DatePickerDialog) shownDialog(activity, DatePickerFragment.class).getDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March (3) goes
        // in as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void answerTimePicker(Activity activity, int hour, int minute) {
        idle();
        TimePickerDialog picker = (TimePickerDialog) shownDialog(activity, TimePickerFragment.class).getDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shownDialog(Activity activity, Class<T> type) {
        // A one-slot array lets the condition hand back the fragment it found.
        Object[] shown = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // If more than one resumed fragment matches, the last in the manager's list wins.
                if (type.isInstance(f) && f.isResumed()) shown[0] = f;
            }
            return shown[0] != null;
        });
        // The unchecked cast holds because only instances of the given type are kept.
        return (T) shown[0];
    }

    /** Checks a toggle, check box or radio button as a tap does. */
    private static void check(View root, int id) {
        CompoundButton button = root.findViewById(id);
        button.performClick();
        // Asserts the tap left the button checked, so this helper cannot be used to uncheck one.
        assertTrue(button.isChecked());
        idle();
    }

    private static boolean visible(View root, int id) {
        View view = root.findViewById(id);
        // isShown is true only if the view and all its ancestors are visible.
        return view != null && view.isShown();
    }

    // ---- the server

    private static JsonObject shift(JsonObject seed, long id) {
        for (JsonElement shift : seed.getAsJsonArray("shifts")) {
            // Returns the object held in the seed itself, so callers' addProperty changes go into
            // the seed.
            if (shift.getAsJsonObject().get("id").getAsLong() == id) return shift.getAsJsonObject();
        }
        throw new AssertionError("no shift " + id);
    }

    /** Moves a seeded shift to start at the given local time. */
    private static void place(JsonObject shift, LocalDateTime start, double hours) {
        // Day is the number of days from today, negative for the past. Start is written as HH:mm
        // and hours as the shift's length. For example, 23 hours before 10:00 is 11:00 yesterday,
        // giving day -1 and start 11:00.
        shift.addProperty("day", ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()));
        shift.addProperty("start", String.format(Locale.ROOT, "%02d:%02d", start.getHour(), start.getMinute()));
        shift.addProperty("hours", hours);
    }

    private JsonObject booking(String token, long shiftId) {
        // Reads /bookings with breaks embedded and returns the first booking of the shift.
        for (JsonElement booking : api("GET", "/bookings?embed=breaks", token, null).getAsJsonArray()) {
            if (booking.getAsJsonObject().get("shift_id").getAsLong() == shiftId) return booking.getAsJsonObject();
        }
        throw new AssertionError("no booking of shift " + shiftId);
    }

    private JsonArray breaks(String token) {
        return booking(token, 101).getAsJsonArray("breaks");
    }

    private JsonArray ratings(String token, long shiftId) {
        // Filters shifts by id and takes the embedded ratings of the first shift in the reply.
        return api("GET", "/shifts?id=" + shiftId + "&embed=ratings", token, null).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("ratings");
    }

    private JsonArray shiftEvents(String token) {
        // Reads user 1 with each event's shift and template embedded; whichever one an event does
        // not use comes back as JSON null.
        return api("GET", "/users/1?embed=shift_events.shift,shift_events.shift_template", token, null)
                .getAsJsonObject().getAsJsonArray("shift_events");
    }

    /** The token the server hands the account at login. */
    private String token(String email, String password) {
        // Logs in with basic credentials and an empty POST body.
        try (Response response = http.newCall(new Request.Builder().url(server.baseUrl() + "/users/login")
                .header("Authorization", Credentials.basic(email, password))
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            // The token comes back in a response header; if that header is absent, the result is
            // null.
            return response.header("X-Authorization-Token");
        } catch (IOException e) {
            // I/O failures become AssertionErrors, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private JsonElement api(String method, String path, String token, String json) {
        // A null body lets GET requests go out, since OkHttp refuses a GET that carries a body.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        try (Response response = http.newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "JWT " + token).method(method, body).build()).execute()) {
            String text = response.body().string();
            // An empty reply becomes JsonNull; anything else is parsed as JSON.
            return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
