/*
 * Shows one job position: loads it through apiClient, receives the results in EventBus @Subscribe
 * handlers, and binds title, wage, description, responsibilities, requirements, apply-button state
 * and, behind a feature flag, a store map with its address. The position id comes from the
 * fragment arguments, or from a Hoko deep-link parameter when the fragment was opened by a link.
 * Applying while logged in calls the API and finishes in onPositionApplicationUpdateEvent; a
 * logged-out user instead ends the activity with result extras naming the position. The attaching
 * context must implement both ToolbarHost and ProfileActions, since header, title and app-bar
 * updates go through them.
 */
package com.zalbeto.forge.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.google.android.material.snackbar.Snackbar;
import com.hokolinks.Hoko;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.corporation.Corporation;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.resreq.ResReq;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.wage.Wage;
import com.zalbeto.forge.events.concrete.LoadPositionDetailsEvent;
import com.zalbeto.forge.events.concrete.LoadUserForPositionDetailsEvent;
import com.zalbeto.forge.events.concrete.PositionApplicationUpdateEvent;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.InfoDialogFragment;
import com.zalbeto.forge.view.NestedScrollingAirMapView;
import com.zalbeto.forge.view.PositionResReqView;
import com.zalbeto.forge.view.WageTextView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with Hoko for the link/positions/view route; the route's id parameter is written into
 * deepLinkId when onActivityCreated calls inject.
 */
@DeeplinkRoute("link/positions/view")
public class PositionDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMapInitializedListener, BaseFragment.BackPressHandler {

    // Buundle Args
    public static final String CANONICAL_CLASS_NAME = PositionDetailsFragment.class.getCanonicalName();
    /**
     * Prefixing with the canonical class name keeps this argument key from clashing with other
     * keys in the same Bundle.
     */
    private static final String ARG_POSITION_ID_KEY = CANONICAL_CLASS_NAME + "POSITION_ID_KEY";

    // Injectable Dependencies
    @SuppressWarnings("WeakerAccess")
    ResourceUtils resourceUtils;

    @SuppressWarnings("WeakerAccess")
    SwipeRefreshHelper loadingHelper;

    /**
     * Holds the raw id text from the deep link; loadPosition parses it to a long and reports a
     * snackbar if it is not a number.
     */
    @DeeplinkRouteParameter("id")
    String deepLinkId;

    // State
    private User user;
    /**
     * Stays null until the first successful LoadPositionDetailsEvent, which is why the click
     * handlers and onRefresh check it.
     */
    private Position position;
    /**
     * Set once in onActivityCreated; when true, loadPosition uses deepLinkId instead of its
     * argument and handleBackPress rebuilds the back stack.
     */
    private boolean deepLinkHandled;

    // Views
    @BindView(R.id.position_details_fragment_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.position_details_fragment_container)
    NestedScrollView nestedScrollView;

    // Header / Info
    @BindView(R.id.position_details_fragment_position_title)
    TextView positionTitle;
    @BindView(R.id.position_details_fragment_wage_label)
    TextView positionWageLabel;
    @BindView(R.id.position_details_fragment_wage_value)
    WageTextView positionWageValue;
    @BindView(R.id.position_details_fragment_description_label)
    TextView positionDescriptionLabel;
    @BindView(R.id.position_fragment_position_description)
    TextView positionDescription;
    @BindView(R.id.position_details_fragment_requirements_label)
    TextView requirementsLabel;
    @BindView(R.id.position_details_fragment_requirements_container)
    LinearLayout requirementsContainer;
    @BindView(R.id.position_details_fragment_responsibilities_label)
    TextView responsibilitiesLabel;
    @BindView(R.id.position_details_fragment_responsibilities_container)
    LinearLayout responsibilitiesContainer;

    // Store Map
    @BindView(R.id.position_details_fragment_map_view)
    NestedScrollingAirMapView mapView;

    //Address Display
    @BindView(R.id.position_details_fragment_address_container)
    LinearLayout addressContainer;

    @BindView(R.id.position_details_fragment_address_line_one)
    TextView addressLineOne;

    @BindView(R.id.position_details_fragment_address_line_two)
    TextView addressLineTwo;

    // Apply Button
    @BindView(R.id.position_details_fragment_apply_button)
    ForgeButton applyButton;

    @BindView(R.id.position_details_fragment_already_have_an_account_button)
    Button alreadyHaveAnAccountButton;

    // Callback References
    private ToolbarHost hostCallbacks;
    /**
     * Both callback fields point at the same attached context and are set in onAttach before any
     * lifecycle step that uses them.
     */
    private ProfileActions headerCallbacks;

    // MARK: Factory
    public static PositionDetailsFragment newInstance(long positionId) {
        // The id travels in the arguments Bundle so it survives fragment recreation;
        // onActivityCreated reads it back.
        PositionDetailsFragment fragment = new PositionDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_POSITION_ID_KEY, positionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so loadingHelper, resourceUtils and the inherited services are
        // ready by the time onActivityCreated uses them.
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // true when opened from a deep link
        deepLinkHandled = Hoko.deeplinking().inject(this);

        // By this point onAttach has set the callbacks and onCreateView has bound the views, so
        // both the host and the swipe layout are usable.
        prepareHost();
        loadingHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);

        // The assert is checked only when assertions are enabled; newInstance always supplies the
        // arguments.
        assert getArguments() != null;
        // Bundle.getLong returns 0 when the key is absent.
        long positionId = getArguments().getLong(ARG_POSITION_ID_KEY);
        // With the flag off, the map is never set up, and updateStoreMap keeps the address
        // container hidden.
        if (FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)) {

            addressContainer.setVisibility(View.VISIBLE);

            // The map may finish initializing before or after the position loads; onMapInitialized
            // and bindPosition both call updateStoreMap, so whichever comes second draws the
            // marker.
            mapView.setOnMapInitializedListener(this);
            mapView.setup(getChildFragmentManager(), nestedScrollView, false);
        }
        // Starts the position request, plus the user request when logged in; both results arrive
        // later through the @Subscribe handlers.
        loadPosition(positionId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.position_details_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement both interfaces; otherwise attaching fails at once with a
        // ClassCastException naming the class and both required interfaces.
        if (context instanceof ToolbarHost && context instanceof ProfileActions) {
            hostCallbacks = (ToolbarHost) context;
            headerCallbacks = (ProfileActions) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName()
                    + " and " + ProfileActions.class.getCanonicalName());
        }
    }

    // MARK: Click Handlers
    @SuppressWarnings("unused")
    @OnClick(R.id.position_details_get_directions_button)
    protected void getDirectionsClicked() {
        // position is null until the first successful LoadPositionDetailsEvent, so this handler
        // does nothing until the details have been bound.
        if (position == null) {
            return;
        }
        // The asserts document that a loaded position carries a store, address and coordinate;
        // they are checked only when assertions are enabled.
        Store store = position.getStore();
        assert store != null;
        Address address = store.getAddress();
        assert address != null;
        Coordinate coordinate = address.getCoordinate();
        assert coordinate != null;
        // The directions request is tracked before the directions intent is launched, with the
        // store's name passed along.
        screenTracker.trackPositionGetDirections(getContext(), position);
        coordinate.launchDirectionsIntent(getActivity(), this, callbackHost, store.getName());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.position_details_fragment_apply_button)
    protected void applyClicked() {
        // Like directions, Apply does nothing until the details have been bound.
        if (position == null) {
            return;
        }
        // Start showing loading state
        applyButton.showLoading();
        // When logged in, the loading state stays until onPositionApplicationUpdateEvent
        // re-enables the button, whether the call succeeds or fails.
        if (preferences.isLoggedIn()) {
            apiClient.applyForPosition(preferences.getUserId(), position);
        } else {
            // A logged-out user leaves the screen: the result carries the position id with
            // APPLYING_POSITION_NEW_USER true, so the caller can treat the applicant as a new
            // user.
            Intent intent = new Intent();
            intent.putExtra("APPLYING_POSITION_ID", position.getId());
            intent.putExtra("APPLYING_POSITION_NEW_USER", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.position_details_fragment_already_have_an_account_button)
    protected void alreadyHaveAnAccountClicked() {
        // Same result as the logged-out Apply path, but with APPLYING_POSITION_NEW_USER false for
        // someone who already has an account.
        Intent intent = new Intent();
        intent.putExtra("APPLYING_POSITION_ID", position.getId());
        intent.putExtra("APPLYING_POSITION_NEW_USER", false);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // Load User Event
    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void onLoadUserProfileEvent(LoadUserForPositionDetailsEvent event) {
        // user is only replaced on success; after a failure it keeps its earlier value, which may
        // be null and is checked before the profile prompt.
        if (!event.hasErrors()) {
            user = event.data();
        }
    }

    // Position Application
    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void onPositionApplicationUpdateEvent(PositionApplicationUpdateEvent event) {
        // Errors go to the host's API handler; in both branches the apply button is re-enabled at
        // the end of this method.
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else {

            screenTracker.trackPositionApplied(position, user);
            // Reloading after a successful application re-runs bindPosition, so the button
            // switches to the applied or waitlist label.
            onRefresh();

            // The profile-completeness prompt appears only when the user has loaded and reports a
            // non-null message; otherwise the confirmation snackbar shows at once.
            if (user != null && user.profileCompletenessMessage(getContext()) != null) {
                InfoDialogFragment.newInstance(-1,
                        getString(R.string.profile_completeness_dialog_title),
                        user.profileCompletenessMessage(getContext()),
                        getString(R.string.profile_completeness_dialog_positive_button),
                        getString(R.string.profile_completeness_dialog_negative_button),
                        9,
                        "",
                        new InfoDialogFragment.InfoDialogListener() {
                            @Override
                            public void onPositiveClicked(int identifier) {
                                screenTracker.trackImproveProfilePromptAccepted();
                                // Accepting replaces the main content with the profile screen with
                                // its toolbar expanded; declining falls back to the same
                                // confirmation snackbar.
                                ProfileFragment profileFragment = ProfileFragment.newInstance();
                                profileFragment.setExpandToolbar(true);
                                IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), profileFragment, ProfileFragment.CLASS_NAME);
                            }
                            @Override
                            public void onNegativeClicked(int identifier) {
                                screenTracker.trackImproveProfilePromptDeclined();
                                showApplySnackbar();
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), InfoDialogFragment.CLASS_NAME);
            } else {
                showApplySnackbar();
            }
        }
        // End showing loading state
        applyButton.enable();
    }

    private void showApplySnackbar() {
        // Confirm the application to the user
        callbackHost.showSnackbar(R.string.position_details_fragment_apply_confirmation_message,
                Snackbar.LENGTH_LONG);
    }

    @Subscribe
    public void onLoadPositionDetailsEvent(LoadPositionDetailsEvent event) {
        // The refresh spinner is stopped below in both branches, so a failed load does not leave
        // it running.
        if (event.hasErrors()) {
            // Has Errors - Display a Snackbar for the user
            callbackHost.onApiEvent(event);
        } else {
            // Storing the position before binding lets the click handlers, onRefresh and
            // updateStoreMap use it from here on.
            position = event.data();
            bindPosition();
        }
        loadingHelper.setRefreshing(false, swipeRefreshLayout);
    }

    private void loadPosition(long positionId) {
        // When deep linked, the positionId argument is ignored, even on refresh, and deepLinkId is
        // parsed instead; for example "42" loads position 42.
        if (!deepLinkHandled) {
            // not deep linked
            apiClient.loadPositionDetails(positionId);
        } else {
            // deep linked so deeplinkid instead of positionid
            try {
                apiClient.loadPositionDetails(Long.valueOf(deepLinkId));
            } catch (NumberFormatException e) {
                callbackHost.showSnackbar(R.string.invalid_deep_link_error, Snackbar.LENGTH_LONG);
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(),
                        Log.ERROR,
                        CANONICAL_CLASS_NAME,
                        "Invalid Deep Link DeeplinkQueryParameter: " + deepLinkId);
            }
        }
        // if user add user
        if (preferences.isLoggedIn()) {
            // The user is loaded alongside the position so that tracking and the profile prompt
            // have it when an application completes.
            apiClient.loadUserForPositionDetails(preferences.getUserId());
        }
    }

    /**
     * Rebuilds every part of the screen from position and may run many times, once per successful
     * load or refresh.
     */
    private void bindPosition() {
        // Assert all objects are non null
        Store store = position.getStore();
        assert store != null;
        Brand brand = store.getBrand();
        assert brand != null;
        Corporation corporation = brand.getCorporation();
        assert corporation != null;

        // Update toolbar titles
        hostCallbacks.setTitle(position.getTitle());
        // The toolbar gets the position title and the store banner, while the profile header shows
        // the brand logo.
        hostCallbacks.setHeaderImage(position.getStore().getBannerImage());

        // Update Header Image
        headerCallbacks.setPositionHeaderImage(brand.getLogoImage());

        // Update Content
        positionTitle.setText(position.getTitle());

        Wage wage = position.getActiveWage();
        // The wage label and value are shown or hidden together, and a missing wage also clears
        // the value set by an earlier bind.
        if (wage != null) {
            positionWageLabel.setVisibility(View.VISIBLE);
            positionWageValue.setVisibility(View.VISIBLE);
            positionWageValue.setWage(wage);
        } else {
            positionWageLabel.setVisibility(View.GONE);
            positionWageValue.setVisibility(View.GONE);
            positionWageValue.setWage(null);
        }

        // With no description, both description views keep whatever visibility they already had.
        if (position.getDescription() != null) {
            positionDescriptionLabel.setVisibility(View.VISIBLE);
            positionDescription.setVisibility(View.VISIBLE);
            positionDescription.setText(position.getDescription());
        }

        // Clearing the rows first keeps a refresh from adding duplicates; an empty list leaves the
        // label and container at their current visibility.
        responsibilitiesContainer.removeAllViews();
        if (!position.getResponsibilities().isEmpty()) {
            responsibilitiesLabel.setVisibility(View.VISIBLE);
            responsibilitiesContainer.setVisibility(View.VISIBLE);
            for (ResReq responsibilities : position.getResponsibilities()) {
                PositionResReqView view = new PositionResReqView(responsibilities, getContext());
                responsibilitiesContainer.addView(view);
            }
        }

        requirementsContainer.removeAllViews();
        if (!position.getRequirements().isEmpty()) {
            requirementsLabel.setVisibility(View.VISIBLE);
            requirementsContainer.setVisibility(View.VISIBLE);
            for (ResReq requirements : position.getRequirements()) {
                PositionResReqView view = new PositionResReqView(requirements, getContext());
                requirementsContainer.addView(view);
            }
        }

        applyButton.setVisibility(View.VISIBLE);

        // Logged-in state picks the first matching status: can apply, applied, interviewing,
        // accepted, then rejected. For example, a user who can apply to an unclaimed corporation
        // sees the join-waitlist label with the button enabled. If no status matches, the button
        // keeps its previous text and enabled state.
        if (preferences.isLoggedIn()) {
            // apply button
            if (position.canApply(preferences.getUserId())) {
                // Unclaimed corporations offer a waitlist instead of an application
                if (corporation.isClaimed()) {
                    applyButton.setText(R.string.position_details_fragment_apply_button_apply);
                    applyButton.setEnabled(true);
                } else {
                    applyButton.setText(R.string.position_details_fragment_apply_button_join_waitlist);
                    applyButton.setEnabled(true);
                }
            } else if (position.hasApplied(preferences.getUserId())) {
                if (corporation.isClaimed()) {
                    applyButton.setText(R.string.position_details_fragment_apply_button_applied);
                    applyButton.setEnabled(false);
                } else {
                    applyButton.setText(R.string.position_details_fragment_apply_button_waitlist);
                    applyButton.setEnabled(false);
                }
            } else if (position.applicationInterviewing(preferences.getUserId())) {
                applyButton.setText(R.string.position_details_fragment_apply_button_interviewing);
                applyButton.setEnabled(false);
            } else if (position.applicationAccepted(preferences.getUserId())) {
                applyButton.setText(R.string.position_details_fragment_apply_button_accepted);
                applyButton.setEnabled(false);
            } else if (position.applicationRejected(preferences.getUserId())) {
                applyButton.setText(R.string.position_details_fragment_apply_button_rejected);
                applyButton.setEnabled(false);
            }
        } else {

            // Logged-out users also get the sign-in path, and Apply stays enabled because tapping
            // it ends the activity instead of calling the API.
            alreadyHaveAnAccountButton.setVisibility(View.VISIBLE);

            applyButton.setEnabled(true);
            if (corporation.isClaimed()) {
                applyButton.setText(R.string.position_details_fragment_apply_button_apply_and_signup);
            } else {
                applyButton.setText(R.string.position_details_fragment_apply_button_join_the_waitlist_and_signup);
            }

        }
        // The map is updated last so it sees the position just stored.
        updateStoreMap();
    }

    /**
     * Hides the address whenever the flag is off or any link from position to coordinate is null;
     * otherwise it fills the two address lines, replaces the map's markers with one store marker
     * and centres the map on it at zoom 13.
     */
    private void updateStoreMap() {

        if (FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)) {

            if (position == null ||
                    position.getStore() == null ||
                    position.getStore().getAddress() == null ||
                    position.getStore().getAddress().getCoordinate() == null) {
                // if there is no position, or there is no store,
                // or there is no address, or there is no coordinate
                // don't show the address
                addressContainer.setVisibility(View.GONE);
            } else {

                Store store = position.getStore();
                assert store != null;
                Address address = store.getAddress();
                assert address != null;
                Coordinate coordinate = address.getCoordinate();
                assert coordinate != null;


                // update address label
                addressLineOne.setText(store.getAddress().formatLineOne());
                addressLineTwo.setText(store.getAddress().formatLineTwo(getContext(), resourceUtils));


                // Clear existing markers
                mapView.clearMarkers();
                // Disable location button
                mapView.setMyLocationEnabled(false);
                // Update Map View
                mapView.animateCenterZoom(coordinate.toLatLng(), 13);
                // Add the store marker to the map
                mapView.addMarker(new AirMapMarker.Builder()
                        .position(coordinate.toLatLng())
                        .iconId(2131230972)
                        .title(store.getName())
                        .build());
                // Make it visible
                addressContainer.setVisibility(View.VISIBLE);
            }
        } else {
            addressContainer.setVisibility(View.GONE);
        }
    }

    // MARK: Utils
    public void prepareHost() {
        // Switches the host header to the position layout and unlocks and expands the app bar so
        // the banner image is visible.
        headerCallbacks.showPositionHeader();
        hostCallbacks.unlockAppBar();
        hostCallbacks.expandAppBar(true);
    }

    @Override
    public void onRefresh() {
        // Before any position has loaded there is nothing to reload, so a swipe only stops the
        // spinner.
        if (position != null) {
            loadPosition(position.getId());
        } else {
            loadingHelper.setRefreshing(false, swipeRefreshLayout);
        }
    }

    // MARK: Map View callbacks

    @Override
    public void onMapInitialized() {
        // Lets the marker be drawn if the position loaded before the map was ready.
        updateStoreMap();
    }

    @Override
    public boolean handleBackPress() {
        // For a deep-linked screen, popping with a null name and POP_BACK_STACK_INCLUSIVE removes
        // every back-stack entry, then the find-work list replaces the content and false is
        // returned; otherwise true is returned with nothing changed.
        if (deepLinkHandled) {

            assert getFragmentManager() != null;
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), FindWorkListFragment.newInstance(), FindWorkListFragment.TAG);

            return false;
        }
        return true;
    }

    @Override
    public String getLabel() {
        // Fixed display label this screen reports through getLabel.
        return "Position Details";
    }

}
