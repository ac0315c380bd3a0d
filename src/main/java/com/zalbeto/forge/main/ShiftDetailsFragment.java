/*
 * Shows one shift and lets the user book it, drop their booking or open clock-in for it. loadShift
 * fetches the shift by shift id, or by series and template id, from the arguments or from deep
 * link parameters. Each result arrives in onLoadShiftDetailsEvent, which stores the shift and
 * calls bindShift to set button visibility, time, instructions, header and address. Successful
 * book, drop, clock-in and clock-out results call onRefresh, which reloads the shift in the same
 * way. The map and wage sections depend on feature flags, and the toolbar's position header is
 * shown while the fragment is visible and hidden when its view is destroyed.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.hokolinks.Hoko;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.concrete.BookShiftEvent;
import com.zalbeto.forge.events.concrete.ClockInEvent;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.DropBookingEvent;
import com.zalbeto.forge.events.concrete.LoadShiftDetailsEvent;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.ClockInDialog;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.NestedScrollingAirMapView;
import com.zalbeto.forge.view.ShiftDetailsStatusView;
import com.zalbeto.forge.view.ShiftInstructionsView;
import com.zalbeto.forge.view.ShiftTimeView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

@DeeplinkRoute("link/shifts/view")
public class ShiftDetailsFragment extends HostActivityFragment implements SwipeRefreshLayout.OnRefreshListener, OnMapInitializedListener,
        BaseFragment.BackPressHandler {

    public static final String TAG = ShiftDetailsFragment.class.getCanonicalName();
    /**
     * Argument keys are the class's canonical name plus a suffix.
     */
    private static final String SHIFT_ID_KEY = TAG + "SHIFT_ID_KEY";
    private static final String SERIES_ID_KEY = TAG + "SERIES_ID_KEY";
    private static final String TEMPLATE_ID_KEY = TAG + "TEMPLATE_ID_KEY";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.shift_status_view)
    ShiftDetailsStatusView shiftStatusView;
    @BindView(R.id.shift_time_view)
    ShiftTimeView shiftTimeView;
    @BindView(R.id.shift_instructions)
    ShiftInstructionsView shiftInstructionsView;
    @BindView(R.id.shift_payment)
    TextView shiftPayment;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.drop_shift)
    ForgeButton dropShiftButton;
    @BindView(R.id.book_shift)
    ForgeButton bookShiftButton;
    @BindView(R.id.clock_into_shift)
    ForgeButton clockIntoShiftButton;

    @BindView(R.id.address_container)
    RelativeLayout addressContainer;
    @BindView(R.id.address_line_one_label)
    TextView addressLineOne;
    @BindView(R.id.address_line_two_label)
    TextView addressLineTwo;

    @BindView(R.id.map_view)
    NestedScrollingAirMapView mapView;

    @BindView(R.id.wage_container)
    LinearLayout wageContainer;
    @BindView(R.id.total_wage)
    TextView totalWage;

    /**
     * Deep link parameters, filled by Hoko's inject in onActivityCreated when the fragment is
     * opened from a deep link.
     */
    @DeeplinkRouteParameter("id")
    String deepLinkId;

    @DeeplinkRouteParameter("series_id")
    String deepLinkSeriesId;

    @DeeplinkRouteParameter("template_id")
    String deepLinkTemplateId;

    @Inject
    DateUtils dateUtils;

    @Inject
    ResourceUtils resourceUtils;

    @Inject
    SwipeRefreshHelper refreshHelper;

    /**
     * Loaded shift; null until the first successful load and replaced by each later one.
     */
    private Shift shift;

    /**
     * True when Hoko's inject reports a deep link launch; it picks the load path in loadShift and
     * the back behaviour in handleBackPress.
     */
    private boolean isDeepLinkLaunch;

    /**
     * Only the shift id is set, so loadShift gets -1 for series and template.
     */
    public static ShiftDetailsFragment newInstance(long shiftId) {
        ShiftDetailsFragment fragment = new ShiftDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(SHIFT_ID_KEY, shiftId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For a shift generated from a series template; the shift id key is absent and read as -1.
     */
    public static ShiftDetailsFragment newInstanceForSeries(long seriesId, long templateId) {
        ShiftDetailsFragment fragment = new ShiftDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(SERIES_ID_KEY, seriesId);
        args.putLong(TEMPLATE_ID_KEY, templateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadShift, which reads isDeepLinkLaunch and the deep link fields it
        // fills.
        isDeepLinkLaunch = Hoko.deeplinking().inject(this);

        showPositionHeader();
        refreshHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);
        assert getArguments() != null;
        // Missing argument keys are passed as -1.
        loadShift(getArguments().getLong(SHIFT_ID_KEY, -1),
                getArguments().getLong(SERIES_ID_KEY, -1), getArguments().getLong(TEMPLATE_ID_KEY, -1));
        // The wage section is only ever made visible here; with the flag off it keeps its layout
        // visibility.
        if (FeatureFlags.Feature.WAGE.isEnabled(preferences)) {
            wageContainer.setVisibility(View.VISIBLE);
        }
        if (FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)) {
            addressContainer.setVisibility(View.VISIBLE);
            // onMapInitialized redraws the address and pin once the map is ready, in case the
            // shift loaded first.
            mapView.setOnMapInitializedListener(this);
            mapView.setup(getChildFragmentManager(), nestedScrollView, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.shift_details_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding leaves the header as it is; showing the fragment again puts it back.
        if (!hidden) {
            showPositionHeader();
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the default toolbar before the view goes away, undoing showPositionHeader.
        hidePositionHeader();
        super.onDestroyView();
    }

    @OnClick(R.id.book_shift)
    protected void bookShiftClicked() {
        // The button is re-enabled by a BookShiftEvent error or when the refreshed shift arrives
        // in onLoadShiftDetailsEvent.
        bookShiftButton.showLoading();

        // The user's booking, which may be null, is sent along with the request.
        Booking booking = shift.getBookingForUser(preferences.getUserId());

        // Generated shifts are booked by series and template id, other shifts by shift id.
        if (!shift.isGenerated()) {
            apiClient.bookShift(preferences.getUserId(), shift.getId(), booking);
        } else {
            apiClient.bookShiftFromTemplate(preferences.getUserId(), shift.getSeriesId(), shift.getTemplateId(), booking);
        }
    }

    @OnClick(R.id.drop_shift)
    protected void dropShiftClicked() {
        Booking booking = shift.getBookingForUser(preferences.getUserId());
        // Without a booking for this user there is nothing to drop, and the tap does nothing.
        if (booking != null) {
            dropShiftButton.showLoading();
            apiClient.dropBooking(booking);
        }
    }

    @OnClick(R.id.clock_into_shift)
    protected void clockInClicked() {
        Booking booking = shift.getBookingForUser(preferences.getUserId());
        // The dialog opens only for a user with a booking; a successful ClockInEvent later
        // refreshes the shift.
        if (booking != null) {
            ClockInDialog.newInstance(shift.getId()).show(getActivity().getSupportFragmentManager(), ClockInDialog.TAG);
        }
    }

    @OnClick(R.id.get_directions)
    protected void getDirectionsClicked() {
        // shift is null until the details load, so this does nothing before then.
        if (shift == null) {
            return;
        }
        Address address = shift.getWorkAddress();
        Coordinate coordinate = address == null ? null : address.getCoordinate();

        assert coordinate != null;

        screenTracker.trackShiftGetDirections(getContext(), shift);

        coordinate.launchDirectionsIntent(getActivity(), this, host, shift.getWorkLocationName());
    }

    @Subscribe
    public void onLoadShiftDetailsEvent(LoadShiftDetailsEvent event) {
        // Errors go to the host and keep the current shift, as does an empty list; only the first
        // shift of a non-empty list is used.
        if (event.hasErrors()) {
            host.onApiEvent(event);
        } else if (!event.data().isEmpty()) {
            shift = event.data().get(0);
            bindShift();
        }

        // Buttons are re-enabled and the spinner stopped on every result, including after a book
        // or drop tap put them in loading.
        bookShiftButton.enable();
        dropShiftButton.enable();

        refreshHelper.setRefreshing(false, swipeRefreshLayout);
    }

    @Subscribe
    public void onShiftBookedEvent(BookShiftEvent event) {
        if (event.hasErrors()) {
            bookShiftButton.enable();
            host.onApiEvent(event);
        } else {
            // Tracking uses the shift as it was before the booking; onRefresh then reloads it.
            screenTracker.trackShiftBooked(getContext(), shift);
            onRefresh();
        }
    }

    @Subscribe
    public void onBookingDropEvent(DropBookingEvent event) {
        if (event.hasErrors()) {
            dropShiftButton.enable();
            host.onApiEvent(event);
        } else {
            screenTracker.trackShiftDropped(getContext(), shift);
            onRefresh();
        }
    }

    @Subscribe
    public void onClockInEvent(ClockInEvent event) {
        // Only successful clock-in and clock-out results trigger a reload; errors are not reported
        // here.
        if (!event.hasErrors()) {
            onRefresh();
        }
    }

    @Subscribe
    public void onClockOutEvent(ClockOutEvent event) {
        if (!event.hasErrors()) {
            onRefresh();
        }
    }

    private void bindShift() {
        shiftStatusView.showStatus(shift);

        // Three states: a booked shift shows its status with drop and clock-in according to the
        // user, a bookable one shows only the book button, and any other shows only the status.
        if (shift.hasBeenBooked()) {
            shiftStatusView.setVisibility(View.VISIBLE);
            bookShiftButton.setVisibility(View.GONE);

            if (shift.isDroppable(preferences.getUserId())) {
                dropShiftButton.setVisibility(View.VISIBLE);
            } else {
                dropShiftButton.setVisibility(View.GONE);
            }

            if (shift.isClockInAvailable(preferences.getUserId())) {
                clockIntoShiftButton.setVisibility(View.VISIBLE);
            } else {
                clockIntoShiftButton.setVisibility(View.GONE);
            }
        } else if (shift.isBookable()) {
            shiftStatusView.setVisibility(View.GONE);
            bookShiftButton.setVisibility(View.VISIBLE);
            dropShiftButton.setVisibility(View.GONE);
            clockIntoShiftButton.setVisibility(View.GONE);
        } else {
            shiftStatusView.setVisibility(View.VISIBLE);
            dropShiftButton.setVisibility(View.GONE);
            bookShiftButton.setVisibility(View.GONE);
            clockIntoShiftButton.setVisibility(View.GONE);
        }

        shiftTimeView.setShift(shift);
        shiftInstructionsView.setShift(shift);

        // The header image and title come from the shift's position and its store.
        Position position = shift.getPosition();
        assert position != null;

        Store store = position.getStore();
        assert store != null;
        host.setPositionHeaderImage(store.getBannerImage());
        host.setTitle(shift.getPosition().getTitle());

        updateAddressAndMap();
    }

    private void updateAddressAndMap() {
        // The address block shows only with STORE_MAP on, a loaded shift, and both an address and
        // a location name; the map inside it shows only when the address has a coordinate.
        if (shift != null & FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)) {
            Address address = shift.getWorkAddress();
            String locationName = shift.getWorkLocationName();
            Coordinate coordinate = address != null ? address.getCoordinate() : null;
            if (address != null && locationName != null) {
                addressLineOne.setText(address.formatLineOne());
                addressLineTwo.setText(address.formatLineTwo(getContext(), resourceUtils));
                if (coordinate != null) {
                    mapView.setVisibility(View.VISIBLE);
                    // Markers are cleared first because both bindShift and onMapInitialized call
                    // this, so repeated calls leave one pin, centred at zoom level 13.
                    mapView.clearMarkers();
                    mapView.setMyLocationEnabled(false);
                    mapView.animateCenterZoom(coordinate.toLatLng(), 13);
                    mapView.addMarker(new AirMapMarker.Builder()
                            .position(coordinate.toLatLng())
                            .iconId(R.drawable.ic_pin)
                            .title(locationName)
                            .build());
                } else {
                    mapView.setVisibility(View.GONE);
                }
                addressContainer.setVisibility(View.VISIBLE);
            } else {
                addressContainer.setVisibility(View.GONE);
            }
        } else {
            addressContainer.setVisibility(View.GONE);
        }
    }

    public void showPositionHeader() {
        host.showPositionHeader();
    }

    public void hidePositionHeader() {
        host.hidePositionHeader();
    }

    private void loadShift(long shiftId, long seriesId, long templateId) {
        // Normal launches query by the argument ids; deep links load by id when one was given,
        // otherwise by series and template id.
        if (!isDeepLinkLaunch) {
            apiClient.queryShifts(shiftId, seriesId, templateId);
            refreshHelper.setRefreshing(true, swipeRefreshLayout);
        } else if (deepLinkId != null) {
            try {
                // The spinner starts only once the id parses; a bad id shows a snackbar and logs
                // to Crashlytics without a request.
                apiClient.loadShift(Long.valueOf(deepLinkId));
                refreshHelper.setRefreshing(true, swipeRefreshLayout);
            } catch (NumberFormatException e) {
                host.showSnackbar(R.string.invalid_deep_link_error, 0);
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(),
                        Log.ERROR,
                        TAG,
                        "Invalid Deep Link DeeplinkQueryParameter: " + deepLinkId);
            }
        } else {
            try {
                // Long.valueOf also throws NumberFormatException for a null string, so a link
                // missing either id takes the error path too.
                apiClient.loadShiftTemplate(Long.valueOf(deepLinkSeriesId), Long.valueOf(deepLinkTemplateId));
                refreshHelper.setRefreshing(true, swipeRefreshLayout);
            } catch (NumberFormatException e) {
                host.showSnackbar(R.string.invalid_deep_link_error, 0);
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(),
                        Log.ERROR,
                        TAG,
                        "Invalid Deep Link DeeplinkQueryParameter: " + deepLinkSeriesId + " & " + deepLinkTemplateId);
            }
        }


    }

    @Override
    public void onRefresh() {
        // Reloads the shift already shown, by shift id or, for generated shifts, by series and
        // template; before the first load there is nothing to reload and the spinner is just
        // stopped.
        if (shift != null) {
            if (!shift.isGenerated()) {
                apiClient.refreshShift(shift.getId());
            } else {
                apiClient.loadShiftTemplate(shift.getSeriesId(), shift.getTemplateId());
            }
            refreshHelper.setRefreshing(true, swipeRefreshLayout);
        } else {
            refreshHelper.setRefreshing(false, swipeRefreshLayout);
        }
    }

    @Override
    public void onMapInitialized() {
        // Covers the case where the shift loaded before the map was ready.
        updateAddressAndMap();
    }

    @Override
    public boolean handleBackPress() {
        // On a deep link launch the back stack is popped and the schedule shown, returning false;
        // normal launches return true.
        if (isDeepLinkLaunch) {
            // Opened from a deep link: clear the back stack and show the schedule instead
            getFragmentManager().popBackStack(null, 1);
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), ScheduleFragment.newInstance(), ScheduleFragment.TAG);

            return false;
        }
        return true;
    }

    @Override
    public String getLabel() {
        return "Shift Details";
    }
}
