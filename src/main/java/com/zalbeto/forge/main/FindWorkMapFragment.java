/*
 * Shows a map of stores where work can be found, centred first on the geocoded address from the
 * user's profile and otherwise on the device location or the map centre. Creation requests the
 * profile, and its event geocodes the address, moves the camera and asks for stores. Each stores
 * event redraws the markers, and the first one after loadInitialData also recentres the camera.
 * Camera moves started by the code set skipNextCenterUpdate, so only the user's own panning or
 * zooming reveals the search-again button, which reruns the store search at the map centre.
 * Location-permission prompts that arrive while paused wait in pending fields until onResume.
 */
package com.zalbeto.forge.main;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;
import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadStoresEvent;
import com.zalbeto.forge.events.concrete.LoadUserForProfileEvent;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.MenuTinter;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Use the {@link FindWorkMapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindWorkMapFragment extends LayoutReadyFragment
        implements OnInfoWindowClickListener, OnMapInitializedListener,
        BaseFragment.BackPressHandler {

    public static final String TAG = FindWorkMapFragment.class.getName();

    @Inject
    PermissionDialogs permissionHelper;
    @Inject
    LocationHelper locationUtils;

    @Inject
    ResourceUtils resourceUtils;

    @BindView(R.id.find_work_map_fragment_map_view) AirMapView mapView;
    @BindView(R.id.find_work_map_fragment_search_again_button) Button searchAgainButton;

    /**
     * Latest list from a successful LoadStoresEvent; null until the first one, so addStoreMarkers
     * draws nothing before then.
     */
    private List<Store> stores;
    /**
     * Set when a rationale or never-ask-again result arrives while the fragment is not resumed;
     * onResume replays and clears them, and pendingRationaleRequest holds the request to show.
     */
    boolean pendingShowRationale;
    boolean pendingNeverAskAgain;
    PermissionRequest pendingRationaleRequest;
    /**
     * Set by moveMapTo and cleared by the next camera change, so that change, started by code,
     * does not show the search-again button.
     */
    private boolean skipNextCenterUpdate;
    /**
     * True from loadInitialData until the next successful store load, which then recentres the
     * camera once.
     */
    private boolean initialLoad;
    /**
     * These start at 0 and null, so the first camera change with a zoom above 0 is tracked as both
     * a zoom in and a pan.
     */
    private int previousZoom;
    private LatLng lastCenter;

    /**
     * Set only when the profile address geocodes; when non-null, the first store load centres on
     * the first store instead of the device location.
     */
    private Coordinate initialLocation = null;

    private User user;

    /**
     * The host activity, checked in onAttach.
     */
    private ToolbarHost drawerController;

    /**
     * Null until the options menu is created; handleBackPress treats null as nothing to collapse.
     */
    private SearchView searchView;

    public FindWorkMapFragment() { /* Required empty public constructor */ }

    public static FindWorkMapFragment newInstance() {
        return new FindWorkMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declares the menu so onCreateOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // The profile request that follows is answered by onLoadUserForProfileEvent, which starts
        // the initial geocoding.
        ForgeApplication.getAppComponent().inject(this);
        //noinspection ConstantConditions
        apiClient.loadUserForProfile(preferences.getUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.find_work_map_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToolbarHost; any other activity fails at attach with
        // ClassCastException.
        if(context instanceof ToolbarHost){
            drawerController = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " +
                    ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.find_work_map_fragment_menu, menu);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.find_work_map_fragment_menu_list, R.color.white);
        // Kept in a field so handleBackPress can collapse it.
        searchView=(SearchView)menu.findItem(R.id.find_work_map_fragment_menu_search).getActionView();
        searchView.setQueryHint(getString(R.string.find_work_map_fragment_search_hint));
        //Find the SearchView inside of action bar, change the close icon
        try {
            // Each of the three styling steps has its own try, so a missing or differently typed
            // internal view only skips that step; the exception is logged and menu setup goes on.
            ImageView close = searchView.findViewById(R.id.search_close_btn);
            close.getDrawable()
                    .setColorFilter(
                            ContextCompat.getColor(getContext(), R.color.white),
                            PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
        }

        //Find the SearchView inside of action bar, change the search icon
        try {
            ImageView search = searchView.findViewById(R.id.search_button);
            search.getDrawable()
                    .setColorFilter(
                            ContextCompat.getColor(getContext(), R.color.white),
                            PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
        }

        // change the text and hint color
        try {
            SearchView.SearchAutoComplete searchAutoCompleteTextView = searchView.findViewById(R.id.search_src_text);
            searchAutoCompleteTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            searchAutoCompleteTextView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.white));
            searchAutoCompleteTextView.setHint(getString(R.string.find_work_map_fragment_search_hint));
        } catch (Exception e) {
            CrashlyticsUtils.logCrashlyticsException(ForgeApplication.getInstance(), e);
        }


        //search for Address
        final Geocoder geocoder = new Geocoder(getContext());

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Collapses the search view on submit so the map is in view again.
                if(!searchView.isIconified()){
                    searchView.setIconified(true);
                    searchView.onActionViewCollapsed();
                }
                Address address=null;
                try {

                    // At most one match is asked for; an I/O failure or an empty result leaves
                    // address null and takes the failure snackbar branch.
                    List<Address> addressList = geocoder.getFromLocationName(query, 1);
                    if (addressList != null && !addressList.isEmpty())
                        address = addressList.get(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if(address!=null) {
                    screenTracker.trackWorkMapSearched(query);
                    // address found
                    Coordinate c = new Coordinate(address.getLatitude(), address.getLongitude());

                    // moveMapTo sets skipNextCenterUpdate, so the camera move it starts does not
                    // bring the button back, which is hidden here because a search for this point
                    // starts now.
                    moveMapTo(c);

                    searchAgainButton.setVisibility(View.GONE);
                    apiClient.findStores(c);
                    String addressFound;
                    if (address.getAddressLine(0) != null) addressFound = address.getAddressLine(0);
                    else if (address.getPostalCode() != null) addressFound = address.getPostalCode();
                    else if (address.getFeatureName() != null) addressFound = address.getFeatureName();
                    else if (address.getCountryName() != null) addressFound = address.getCountryName();
                    else if (address.getThoroughfare() != null) addressFound = address.getThoroughfare();
                    else addressFound = searchView.getQuery().toString();
                    callbackHost.showSnackbar(String.format(FindWorkMapFragment.this.getString(R.string.find_work_map_fragment_result_success),
                            addressFound), Snackbar.LENGTH_LONG);
                }
                else {
                    callbackHost.showSnackbar(FindWorkMapFragment.this.getString(R.string.find_work_map_fragment_result_fail), Snackbar.LENGTH_LONG);

                }


                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks text changes as handled, so the SearchView shows no
                // suggestions.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public void onLayoutReady() {
        // If the user hasn't completed the onboarding tutorial for this fragment, show it now
        if(!preferences.hasAppEducationStatus(User.AppEducationStatus.FIND_WORK_MAP)){
            // Set when a toolbar menu item can't be found, so the overflow button is explained
            // instead; with search found but list not, the targets are search then overflow.
            boolean callback = false;
            List<TapTarget> targets = new ArrayList<>();
            // Add the search button if found
            if(drawerController.getToolbar().findViewById(R.id.find_work_map_fragment_menu_search) != null) {
                targets.add(TapTarget.forToolbarMenuItem(drawerController.getToolbar(),
                        R.id.find_work_map_fragment_menu_search,
                        getString(R.string.tap_target_view_find_work_map_search_title),
                        getString(R.string.tap_target_view_find_work_map_search_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple));
            } else callback = true;
            // Add the list menu button if found
            if(drawerController.getToolbar().findViewById(R.id.find_work_map_fragment_menu_list) != null) {
                targets.add(TapTarget.forToolbarMenuItem(drawerController.getToolbar(),
                        R.id.find_work_map_fragment_menu_list,
                        getString(R.string.tap_target_view_find_work_map_list_title),
                        getString(R.string.tap_target_view_find_work_list_map_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple));
            } else callback = true;
            // Add the overflow button if a previous menu button was not found
            if(callback){
                targets.add(TapTarget.forToolbarOverflow(drawerController.getToolbar(),
                        getString(R.string.tap_target_view_generic_overflow_title),
                        getString(R.string.tap_target_view_generic_overflow_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple));
            }
            // Finishing and cancelling both record the tutorial as seen, so it is not shown again
            // either way; continueOnCancel lets a cancelled target move on to the next one.
            new TapTargetSequence(getActivity())
                    .targets(targets)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceStep(TapTarget tapTarget, boolean b) {

                        }

                        @Override
                        public void onSequenceFinish() {
                            // Update the user preferences to show onboarding is complete
                            preferences.addAppEducationStatus(User.AppEducationStatus.FIND_WORK_MAP);
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget tapTarget) {
                            // Update the user preferences to show onboarding is complete

                            preferences.addAppEducationStatus(User.AppEducationStatus.FIND_WORK_MAP);
                        }
                    })
                    .continueOnCancel(true)
                    .start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Replaces this fragment with the store list fragment.
            case R.id.find_work_map_fragment_menu_list:
                FindWorkListFragment fragment = FindWorkListFragment.newInstance();
                IntentUtils.executeMainActivityFragmentReplaceTransaction(
                        getActivity(),
                        fragment,
                        FindWorkListFragment.TAG);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Toolbar setup for this screen.
        configureDrawer();
        // The listener is set before initialize so onMapInitialized, which sets up controls and
        // markers and asks for location permission, reaches this fragment.
        mapView.setOnMapInitializedListener(this);
        mapView.initialize(getChildFragmentManager());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays prompts that arrived while paused; each flag is cleared first, and since the
        // fragment is now resumed the call shows its dialog instead of deferring again.
        if (pendingShowRationale) {
            pendingShowRationale = false;
            showLocationRationale(pendingRationaleRequest);
        }
        if (pendingNeverAskAgain) {
            pendingNeverAskAgain = false;
            handleNeverAskAgainForLocation();
        }

    }

    /**
     * Turns on the my-location layer only if the map is ready (onMapInitialized does so itself
     * when permission is held) and arms initialLoad so the next store result recentres the camera.
     */
    protected void loadInitialData() {
        Log.d(TAG, " loadInitialData ");
        if(mapView.isInitialized()){
            mapView.getMapInterface().setMyLocationEnabled(true);
            mapView.getMapInterface().setMyLocationButtonEnabled(true);
            mapView.getMapInterface().onLocationPermissionsGranted();
        }
        initialLoad = true;
    }

    /**
     * Runs once the profile arrives and geocodes its formatted address the way menu search does.
     * On success it stores initialLocation; on failure it starts location updates and searches
     * around the device coordinate, or the map centre when there is no fix, or with a null
     * coordinate when the map has no centre.
     */
    private void setInitialLocation(){

        Address address=null;
        Geocoder geocoder = new Geocoder(getContext());
        String query = user.getAddress().formatFullAddress(getContext(), resourceUtils);
        // An empty formatted address skips the lookup and goes straight to the failure branch.
        if(!"".equals(query)){
            try {
                List<Address> addressList = geocoder.getFromLocationName(query, 1);
                if (addressList != null && !addressList.isEmpty())
                    address = addressList.get(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(address!=null) {
            Log.d(TAG, " setInitialLocation "+ address);
            screenTracker.trackWorkMapSearched(query);
            // address found
            Coordinate c = new Coordinate(address.getLatitude(), address.getLongitude());
            // Remembered so centerOnStoreOrLocation prefers a store over the device location.
            initialLocation = c;
            moveMapTo(c);

            searchAgainButton.setVisibility(View.GONE);
            apiClient.findStores(c);
            String addressFound;
            if (address.getAddressLine(0) != null) addressFound = address.getAddressLine(0);
            else if (address.getPostalCode() != null) addressFound = address.getPostalCode();
            else if (address.getFeatureName() != null) addressFound = address.getFeatureName();
            else if (address.getCountryName() != null) addressFound = address.getCountryName();
            else if (address.getThoroughfare() != null) addressFound = address.getThoroughfare();
            else addressFound = searchView.getQuery().toString();
            callbackHost.showSnackbar(String.format(FindWorkMapFragment.this.getString(R.string.find_work_map_fragment_result_success),
                    addressFound), Snackbar.LENGTH_LONG);
        }
        else {

            callbackHost.showSnackbar(FindWorkMapFragment.this.getString(R.string.find_work_map_fragment_result_fail), Snackbar.LENGTH_LONG);
            // Updates start here, so the coordinate read just below can still be null, in which
            // case the map centre is used.
            locationUtils.startLocationUpdates(getContext());
            if (mapView.getCenter() != null){
                Log.d(TAG, "setInitialLocation");
                apiClient.findStores(
                        locationUtils.getCoordinate() == null ? new Coordinate(
                                mapView.getCenter().latitude, mapView.getCenter().longitude) : locationUtils.getCoordinate());
            } else {
                // With no map centre yet, a null coordinate is passed on to findStores.
                apiClient.findStores((Coordinate)null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unlocks the app bar that configureDrawer locked.
        restoreDrawer();
        super.onDestroyView();
    }

    @OnClick(R.id.find_work_map_fragment_search_again_button)
    protected void searchAgainClicked() {
        Log.d(TAG, " searchAgainClicked");
        // Searches at the current camera centre and hides the button until the user moves the map
        // again.
        apiClient.findStores(new Coordinate(
                mapView.getCenter().latitude,
                mapView.getCenter().longitude));
        searchAgainButton.setVisibility(View.GONE);
    }

    @Subscribe
    public void onLoadStoresEvent(LoadStoresEvent ev) {
        // On failure the button is shown so the user can retry the search.
        if(ev.hasErrors()){
            callbackHost.onApiEvent(ev);
            searchAgainButton.setVisibility(View.VISIBLE);
        } else {
            screenTracker.trackStoreLoaded();
            stores = ev.data();
            // Only the first result after loadInitialData moves the camera; later results, such as
            // from search again, leave it where the user put it.
            if(initialLoad){
                centerOnStoreOrLocation();
                initialLoad = false;
            }
            addStoreMarkers();
        }
    }


    @Subscribe
    public void onLoadUserForProfileEvent(LoadUserForProfileEvent ev) {
        if (ev.hasErrors()){
            callbackHost.onApiEvent(ev);
        } else {
            user = ev.data();
            // The initial geocode needs the profile address, so it runs only after this event.
            setInitialLocation();
        }
    }

    /**
     * Picks the camera target for the first store load. With a geocoded profile address, or with
     * no device coordinate, it goes to the first store if that store has an address, and with no
     * stores the camera stays put; otherwise it goes to the device coordinate.
     */
    private void centerOnStoreOrLocation(){
       if(initialLocation != null){
           if(!(stores == null || stores.isEmpty())){
              Store s = stores.get(0);
              if(s.getAddress() != null) moveMapTo(s.getAddress().getCoordinate());
           }
        }
        else if (locationUtils.getCoordinate() == null) {
            if(!(stores == null || stores.isEmpty())){
                Store s = stores.get(0);
                if(s.getAddress() != null) moveMapTo(s.getAddress().getCoordinate());
            }
        } else{
            Log.d(TAG, " if locationUtils cordinate  " + locationUtils.getCoordinate().toLatLng());
            moveMapTo(locationUtils.getCoordinate());
        }
    }



    /**
     * A null coordinate is ignored and leaves skipNextCenterUpdate untouched; the zoom is fixed at
     * 10.
     */
    private void moveMapTo(Coordinate coordinate) {
        if (coordinate != null) {
            skipNextCenterUpdate = true;
            mapView.animateCenterZoom(coordinate.toLatLng(), 10);
        }
    }

    private void addStoreMarkers() {
        if (stores != null) {
            // Clearing first makes a repeated load replace the markers rather than stack them.
            mapView.clearMarkers();
            for (Store store : stores) {
                // Stores without a brand, address or coordinate cannot be placed or labelled, so
                // they get no marker.
                if (store.getBrand() == null || store.getAddress() == null ||
                        store.getAddress().getCoordinate() == null)
                    continue;
                final AirMapMarker marker = new AirMapMarker.Builder<>()
                        .id(store.getId())
                        .object(store)
                        .title(store.getBrand().getName())
                        .snippet(store.getAddress().formatFullAddress(getContext(), resourceUtils))
                        .position(store.getAddress().getCoordinate().toLatLng())
                        .iconId(R.drawable.ic_location_dark_green_24dp)
                        .build();
                mapView.addMarker(marker);
                // The tag lets the info window adapter and onInfoWindowClick get the store back
                // from the map's own marker.
                if (marker.getMarker() != null) {
                    marker.getMarker().setTag(store);
                }


                // Each pass sets an equivalent adapter and the last one stays; it reads the store
                // from the shown marker's tag, so one adapter serves every marker.
                mapView.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame, filled by
                        // getInfoContents.
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        Store store = (Store)marker.getTag();
                        // Inflated without attaching; its fields stay empty when the tag lacks a
                        // store, brand or address.
                        RelativeLayout infoWindow = (RelativeLayout)getLayoutInflater().inflate(R.layout.map_info_window_store, mapView, false);
                        if(store != null && store.getBrand() != null && store.getAddress() != null){
                            FindWorkMapFragment.this.screenTracker.trackPinViewed(store.getId());
                            SimpleDraweeView brandImage =
                                    infoWindow.findViewById(R.id.map_info_window_store_brand_logo);
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                                    .setUri(store.getBrand().getLogoImage());
                            // Reopen the info window once an uncached logo has loaded
                            if(!imagePipeline.isInBitmapMemoryCache(Uri.parse(store.getBrand().getLogoImage()))){
                                // The info window is drawn once as a still image, so a logo that
                                // loads later would not appear; after the final image is set the
                                // window is shown again, and once the logo is cached the next pass
                                // adds no listener, so this does not repeat.
                                controllerBuilder.setControllerListener(new BaseControllerListener() {
                                    @Override
                                    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                                        // Forwards to the typed overload below, casting the
                                        // untyped image info.
                                        onFinalImageSet(id, (ImageInfo)imageInfo, anim);
                                    }

                                    @Override
                                    public void onFailure(String id, Throwable throwable) {}

                                    @Override
                                    public void onIntermediateImageSet(String id, Object imageInfo) {
                                        onIntermediateImageSet(id, (ImageInfo)imageInfo);
                                    }

                                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                        // This marker is the map Marker passed to getInfoContents.
                                        marker.showInfoWindow();
                                    }

                                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) { }

                                });
                            }
                            brandImage.setController(controllerBuilder.build());
                            TextView brandName = infoWindow.findViewById(R.id.map_info_window_store_brand_name);
                            TextView brandAddress = infoWindow.findViewById(R.id.map_info_window_store_address);
                            brandName.setText(store.getBrand().getName());
                            brandAddress.setText(store.getAddress().formatFullAddress(getContext(), resourceUtils));
                        }
                        return infoWindow;
                    }
                });
            }
            // An empty list gets the no-results message; a null list gets nothing.
            if (stores.isEmpty()) {
                callbackHost.showSnackbar(R.string.find_work_map_fragment_no_results, Snackbar.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies toolbar setup when shown again after a hide/show transaction, such as the
        // store details one from onInfoWindowClick.
        if (!hidden) {
            configureDrawer();
        }
    }

    /**
     * Keeps the app bar collapsed and locked against scrolling while the map is shown;
     * restoreDrawer undoes the lock.
     */
    public void configureDrawer(){
        drawerController.resetToolbar();
        drawerController.setTitle(getString(R.string.forge_drawer_menu_find_work));
        drawerController.collapseAppBar(true);
        drawerController.lockAppBar();
    }

    public void restoreDrawer(){
        drawerController.collapseAppBar(true);
        drawerController.unlockAppBar();
    }

    protected void showLocationRationale(PermissionRequest rationale) {
        Log.d(TAG, "showLocationRational " + isResumed());
        // Dialogs are only shown while resumed, otherwise the request is stored for onResume; a
        // store search with a null coordinate starts alongside the dialog.
        if (isResumed()) {
            permissionHelper.showLocationPermissionDialog(getContext(),
                    getActivity().getSupportFragmentManager(), rationale);
            apiClient.findStores((Coordinate) null);
        } else {
            pendingShowRationale = true;
            pendingRationaleRequest = rationale;
        }
    }

    protected void handleNeverAskAgainForLocation() {
        Log.d(TAG, "onNeverAskAgainForLocation " + isResumed());
        // Same deferral as the rationale: opens location settings and searches with a null
        // coordinate, or waits for onResume.
        if (isResumed()) {
            permissionHelper.openLocationSettings(getActivity(),
                    getActivity().getSupportFragmentManager());
            apiClient.findStores((Coordinate)null);
        } else {
            pendingNeverAskAgain = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result handling is passed to FindWorkMapPermissions along with this fragment.
        FindWorkMapPermissions.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onMapInitialized() {

        // The my-location layer is turned on here only if fine location is already granted;
        // loadInitialData also turns it on.
        if(PermissionUtils.hasSelfPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){
            mapView.getMapInterface().setMyLocationEnabled(true);
            mapView.getMapInterface().setMyLocationButtonEnabled(true);
            mapView.getMapInterface().onLocationPermissionsGranted();
        }
        mapView.getMapInterface().setMapToolbarEnabled(true);
        mapView.getMapInterface().setZoomControlsEnabled(true);
        mapView.getMapInterface().setOnInfoWindowClickListener(this);
        // Camera changes feed onCameraChanged, which tracks them and decides whether to show the
        // search-again button.
        mapView.getMapInterface().setOnCameraChangeListener(this::onCameraChanged);
        // Draws any stores that arrived before the map was ready.
        addStoreMarkers();
        // Permission is requested last, after the map is set up.
        FindWorkMapPermissions.requestLocationPermission(this);

    }

    private void onCameraChanged(LatLng newLatLng, int newZoom) {
        // With previousZoom 10, newZoom 12 and a new centre, a zoom in and a pan are tracked; if
        // moveMapTo had set skipNextCenterUpdate, the button stays hidden and the flag is cleared,
        // so the next user move shows it.
        if (newZoom > previousZoom) {
            screenTracker.trackMapZoomedIn();
        } else if (newZoom < previousZoom) {
            screenTracker.trackMapZoomedOut();
        }
        if (!newLatLng.equals(lastCenter)) {
            screenTracker.trackMapPanned();
        }
        if (!skipNextCenterUpdate) {
            searchAgainButton.setVisibility(View.VISIBLE);
        } else {
            skipNextCenterUpdate = false;
        }
        previousZoom = newZoom;
        lastCenter = newLatLng;
    }

    @Override
    public void onInfoWindowClick(AirMapMarker<?> marker) {
        Marker inner = marker.getMarker();
        // Prefers the tag on the map marker and falls back to the marker's attached object when
        // there is no inner marker.
        Store store = inner == null ? (Store)marker.object() : (Store)inner.getTag();
        // -1 stands for no store, and then nothing opens.
        long id = store == null ? -1L : store.getId();
        if(id != -1){
            StoreDetailsFragment fragment = StoreDetailsFragment.newInstance(id);
            // Hide/show keeps this fragment and its map alive under the details screen;
            // onHiddenChanged restores the toolbar when it comes back.
            IntentUtils.executeMainActivityFragmentHideShowTransaction(
                    getActivity(),
                    fragment,
                    StoreDetailsFragment.TAG);
        }
    }

    /**
     * With no search view, or when searchView.isIconified() holds, this returns true. Otherwise it collapses
     * the search view to its icon and returns false.
     */
    @Override
    public boolean handleBackPress() {
        if (searchView == null || searchView.isIconified()) return true;
        searchView.setIconified(true);
        return false;
    }

    @Override
    public String getLabel() {
        return "Store Map";
    }

}
