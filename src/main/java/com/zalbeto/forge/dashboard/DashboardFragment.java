/*
 * Drives the dashboard screen. Once the view is bound, it asks the API client for the current
 * user. The result arrives later in onLoadUserForDashboardEvent, which stores it in user and calls
 * updateContent. updateContent picks one of three states from the user's data and fills the two
 * lists through loadUpcomingShifts and loadApplications, whose rows open detail fragments when
 * tapped. Swipe-to-refresh and each successful clock-in or clock-out event reload the user through
 * onRefresh, so every change is shown by rebuilding from a fresh load. ButterKnife sets the view
 * fields in onCreateView, and every event handler needs them to be set.
 */
package com.zalbeto.forge.dashboard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.ClockInEvent;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.LoadUserForDashboardEvent;
import com.zalbeto.forge.main.HostActivityFragment;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.ShiftDetailsFragment;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.DividerWithTextView;
import com.zalbeto.forge.view.EmptyShiftView;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.PositionView;
import com.zalbeto.forge.view.UpcomingShiftView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class DashboardFragment extends HostActivityFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = DashboardFragment.class.getCanonicalName();

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @BindView(R.id.dashboard_fragment_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.dashboard_fragment_image) ImageView image;
    @BindView(R.id.dashboard_fragment_title) TextView title;
    @BindView(R.id.dashboard_fragment_subtitle) TextView subtitle;
    @BindView(R.id.dashboard_fragment_action_button) ForgeButton actionButton;

    @BindView(R.id.dashboard_fragment_upcoming_shifts_title) TextView upcomingShiftsTitle;
    @BindView(R.id.dashboard_fragment_upcoming_shifts_list) LinearLayout upcomingShiftsContainer;

    @BindView(R.id.dashboard_fragment_applications_title) TextView applicationsTitle;
    @BindView(R.id.dashboard_fragment_applications_list) LinearLayout applicationsContainer;

    /**
     * Set through the app component in onCreate. They are used to build the seven day sections and
     * to set up swipe refresh.
     */
    @Inject DateUtils dateUtils;
    @Inject SwipeRefreshHelper refreshHelper;

    /**
     * Null until the first successful load event. updateContent and both list builders read it
     * without a null check, so they may run only after that event. A failed load keeps the
     * previous user.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so dateUtils and refreshHelper are already set
        // when onViewCreated reaches refreshHelper.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // Fills the @BindView fields from the inflated layout. onViewCreated and every handler
        // below rely on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "on View created");
        setupToolbar();
        // Registers this fragment as the refresh listener, so a swipe gesture calls onRefresh.
        refreshHelper.setupSwipeRefresh(this.getContext(), this, swipeRefreshLayout);
        // The first load of the dashboard. Each later load goes through onRefresh, with the
        // user id passed in the same way.
        apiClient.loadUserForDashboard(preferences.getUserId());
    }

    private void setupToolbar() {
        host.setTitle(getString(R.string.forge_drawer_menu_dashboard));
        host.showNavigationIcon();
        host.setDrawerEnabled(true);
        host.showToolbarActions();
    }

    /**
     * First hides both list sections, so a state that fills neither shows no leftover rows. A user
     * with a booked shift gets the finished state. Otherwise, a user not approved for any position
     * gets the ask-manager prompt with no lists. An approved user gets the booking prompt, a
     * button that opens booking, and the applications list.
     */
    private void updateContent() {
        upcomingShiftsTitle.setVisibility(View.GONE);
        upcomingShiftsContainer.setVisibility(View.GONE);
        applicationsTitle.setVisibility(View.GONE);
        applicationsContainer.setVisibility(View.GONE);

        if (user.hasBookedAShift()) {
            showFinishedState();
        } else {
            View.OnClickListener buttonListener = null;
            int imageId;
            int titleId;
            int subtitleId;
            // Zero means no button. Only the approved branch sets it, together with
            // buttonListener, and the button is set up only when both are present.
            int buttonTextId = 0;
            if (!user.hasBeenApprovedForAPosition()) {
                screenTracker.trackAskManagerInviteStateViewed();
                imageId = R.drawable.find_work_list_illustration;
                titleId = R.string.dashboard_ask_manager_to_add_you_title;
                subtitleId = R.string.dashboard_ask_manager_to_add_you_subtitle;
            } else {
                screenTracker.trackManageScheduleStateViewed();
                imageId = R.drawable.manage_schedule_illustration;
                titleId = R.string.dashboard_book_title;
                subtitleId = R.string.dashboard_book_subtitle;
                buttonTextId = R.string.dashboard_book_button_text;
                buttonListener = this::onActionButtonClicked;
                loadApplications();
            }

            title.setText(titleId);
            subtitle.setText(subtitleId);
            image.setImageResource(imageId);
            image.setVisibility(View.VISIBLE);

            if (buttonTextId != 0 && buttonListener != null) {
                actionButton.setText(buttonTextId);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(buttonListener);
            }
        }
    }

    private void onActionButtonClicked(View view) {
        host.openBooking();
    }

    /**
     * Greets the user by first name through the format string, hides the illustration and the
     * button, and fills both lists.
     */
    private void showFinishedState() {
        image.setVisibility(View.GONE);
        title.setText(String.format(getString(R.string.dashboard_finished_title_hi_format),
                user.getFirstName()));
        subtitle.setText(R.string.dashboard_finished_subtitle);
        actionButton.setVisibility(View.GONE);

        loadUpcomingShifts();
        loadApplications();
    }

    /**
     * Builds seven day sections starting today: a dated divider, then that day's shifts in start
     * order, or an EmptyShiftView if there are none. With shifts today at 9:00 and 14:00 and one
     * three days later, the container holds: divider, 9:00, 14:00, divider, empty, divider, empty,
     * divider, the later shift, then three divider-and-empty pairs. A collected shift that starts
     * outside these seven days is not shown.
     */
    private void loadUpcomingShifts() {
        // Each reload rebuilds the list from scratch. Without this call, rows would pile up on
        // every refresh.
        upcomingShiftsContainer.removeAllViews();

        ArrayList<Shift> shifts = new ArrayList<>();
        for (Booking booking : user.getBookings()) {
            Shift shift = booking.getShift();
            assert (shift != null);

            long userId = preferences.getUserId();
            // Started shifts are always listed; booked, worked or ratified ones only within the next week
            if (shift.isStarted(userId) || ((shift.isBooked(userId) || shift.isWorked(userId) || shift.isRatified(userId))
                    && shift.occursWithinXDays(7) && !shifts.contains(shift))) {
                shifts.add(shift);
            }
        }

        // The per-day pass below keeps list order, so sorting here puts each day's shifts in
        // start-time order.
        Collections.sort(shifts, Shift.shiftStartingTimeComparator);
        Calendar day = dateUtils.getToday();
        for (int i = 0; i < 7; i++) {
            DividerWithTextView dividerWithTextView = new DividerWithTextView(
                    getContext(),
                    dateUtils.formatWeekdayMonthDay(day));
            upcomingShiftsContainer.addView(dividerWithTextView);

            ArrayList<Shift> daysShifts = new ArrayList<>();
            for (Shift shift : shifts) {
                if (dateUtils.isSameDay(day, shift.getStartsAt())) {
                    daysShifts.add(shift);
                }
            }

            for (int j = 0; j < daysShifts.size(); j++) {
                Shift shift = daysShifts.get(j);
                assert (shift != null);

                // The last argument is true for every shift except the last one of its day. With
                // three shifts it is true, true, false.
                UpcomingShiftView shiftView = new UpcomingShiftView(
                        this,
                        shift,
                        j != daysShifts.size() - 1);

                shiftView.setOnClickListener(view -> this.onShiftClicked(shift, view));
                upcomingShiftsContainer.addView(shiftView);
            }

            if (daysShifts.isEmpty()) {
                EmptyShiftView emptyShiftView = new EmptyShiftView(getContext());
                upcomingShiftsContainer.addView(emptyShiftView);
            }

            day = dateUtils.addDays(day, 1);
        }


        if (upcomingShiftsContainer.getChildCount() > 0) {
            upcomingShiftsTitle.setVisibility(View.VISIBLE);
            upcomingShiftsContainer.setVisibility(View.VISIBLE);
        } else {
            upcomingShiftsTitle.setVisibility(View.GONE);
            upcomingShiftsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * While the host reports a clock-in, a started shift does not open; the host shows an error
     * instead. Otherwise a regular shift opens by its id, and a generated shift opens by its
     * series id and template id.
     */
    private void onShiftClicked(Shift shift, View view) {
        if (host.isClockedIn() && shift.isStarted(preferences.getUserId())) {
            host.showClockedInError();
        } else {
            ShiftDetailsFragment fragment;
            if (!shift.isGenerated()) {
                fragment = ShiftDetailsFragment.newInstance(shift.getId());
            } else {
                fragment = ShiftDetailsFragment.newInstanceForSeries(shift.getSeriesId(),
                        shift.getTemplateId());
            }
            IntentUtils.executeMainActivityFragmentReplaceTransaction(this.getActivity(), fragment,
                    ShiftDetailsFragment.TAG);
        }
    }

    /**
     * Sorts the returned application list in place by status, then adds one PositionView per
     * application. The last argument is false only for the final row. With no applications the
     * section stays hidden.
     */
    private void loadApplications() {
        applicationsContainer.removeAllViews();

        List<PositionApplication> applications = user.getPositionApplications();
        Collections.sort(applications, PositionApplication.statusComparator);
        for (int i = 0; i < applications.size(); i++) {
            PositionApplication application = applications.get(i);
            PositionView positionView = new PositionView(
                    getContext(),
                    application.getPosition(),
                    true,
                    i != applications.size() - 1);

            positionView.setOnClickListener(view -> this.onApplicationClicked(application, view));
            applicationsContainer.addView(positionView);
        }

        if (applicationsContainer.getChildCount() > 0) {
            applicationsTitle.setVisibility(View.VISIBLE);
            applicationsContainer.setVisibility(View.VISIBLE);
        } else {
            applicationsTitle.setVisibility(View.GONE);
            applicationsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the details of the application's position by replacing the current fragment in the
     * main activity.
     */
    private void onApplicationClicked(PositionApplication application, View view) {
        Position position = application.getPosition();
        assert (position != null);

        PositionDetailsFragment fragment = PositionDetailsFragment.newInstance(position.getId());
        IntentUtils.executeMainActivityFragmentReplaceTransaction(this.getActivity(), fragment,
                PositionDetailsFragment.CANONICAL_CLASS_NAME);
    }

    /**
     * Receives the result of loadUserForDashboard. When the event has errors, it goes to the host
     * and the stored user and the screen stay as they were. The refresh spinner stops in both
     * cases, so a failed swipe does not leave it spinning.
     */
    @Subscribe
    public void onLoadUserForDashboardEvent(LoadUserForDashboardEvent event) {
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else {
            Log.d(TAG, " on load user for dashboard called");
            user = event.data();
            updateContent();
        }
        refreshHelper.setRefreshing(false, swipeRefreshLayout);
    }

    /**
     * Reloads the user after a successful clock-in. Events with errors change nothing here.
     */
    @Subscribe
    public void onClockInEvent(ClockInEvent event) {
        if (!event.hasErrors()) {
            onRefresh();
        }
    }

    /**
     * Same as onClockInEvent, for clock-out.
     */
    @Subscribe
    public void onClockOutEvent(ClockOutEvent event) {
        if (!event.hasErrors()) {
            onRefresh();
        }
    }

    /**
     * Called by the swipe gesture and by both clock event handlers. Its result arrives through
     * onLoadUserForDashboardEvent.
     */
    @Override
    public void onRefresh() {
        apiClient.loadUserForDashboard(preferences.getUserId());
    }

    @Override
    public String getLabel() {
        return "Dashboard";
    }
}
