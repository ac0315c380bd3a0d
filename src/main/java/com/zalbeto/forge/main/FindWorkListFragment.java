/*
 * Shows a paged list of job positions with text search, a filter sheet and distance-based
 * ordering. Searches start in onRefresh, startLocating or geocodeUserAddress through
 * apiClient.searchPositions, and results come back as LoadPositionsEvent to onLoadPositionsEvent.
 * That handler replaces the list when locationPending is set and otherwise appends pages requested
 * by the endless scroll listener from pageLinks. searchQuery and searchFilters are set by the two
 * search dialogs and cleared by clearSearch. The bottom sheet's order path decides whether a
 * reload goes through FindWorkListPermissions, whose denial callbacks switch to title order and
 * whose grant callback is startLocating.
 */
package com.zalbeto.forge.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadPositionsEvent;
import com.zalbeto.forge.events.concrete.LoadUserForProfileEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.adapter.PositionAdapter;
import com.zalbeto.forge.list.scroll.EndlessScrollListener;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.MenuTinter;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.PositionsBottomSheetDialog;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The attaching context must implement ToolbarHost, because onAttach throws otherwise and the
 * toolbar, title and app bar calls all go through drawerHost.
 */
@DeeplinkRoute("link/positions/list")
public class FindWorkListFragment extends LayoutReadyFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        GoogleApiClient.ConnectionCallbacks,
        BaseListAdapter.OnItemClickListener,
        LocationHelper.LocationListener,
        PositionsBottomSheetDialog.PositionsSheetListener {

    /**
     * The full class name, used here as the log tag.
     */
    public static final String TAG = FindWorkListFragment.class.getName();

    /**
     * Shown in place of the list when nothing is loaded, or when a fresh location-ordered load
     * finds its nearest store beyond 50.
     */
    @BindView(R.id.find_work_list_fragment_empty_state)
    LinearLayout emptyState;

    @BindView(R.id.find_work_list_fragment_positions_recycler_view)
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Asks for the next page only when the last successful response carried a next link. That page
     * arrives with locationPending false, so it is appended rather than replacing the list.
     */
    private EndlessScrollListener loadMoreListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (pageLinks != null && pageLinks.getNext() != null) {
                apiClient.loadNextPositions(pageLinks);
            }
        }
    };
    /**
     * Comes from the latest successful LoadPositionsEvent. While it is null, scrolling requests no
     * further pages.
     */
    private PageLinks pageLinks;
    private PositionAdapter adapter;
    /**
     * Either storeBrandNamePath or titlePath from the bottom sheet, depending on which search
     * dialog was confirmed. It is null when no search is active and is sent with searchQuery on
     * every search.
     */
    private List<List<String>> searchFilters;
    private PositionsBottomSheetDialog bottomSheet;
    /**
     * When true, the next successful result replaces the list and scrolls to the top; when false,
     * the result is appended. onRefresh and startLocating set it, a successful load clears it, and
     * an error result leaves it set.
     */
    private boolean locationPending;
    /**
     * Used both as the edit text's IME option and to recognise that action key in the editor
     * listeners.
     */
    private int imeAction = EditorInfo.IME_ACTION_SEARCH;
    private String searchQuery;
    /**
     * Created on the first search result and reused afterwards; updateSnackbar shows or hides it
     * as the fragment becomes visible or hidden.
     */
    private Snackbar snackbar;

    @BindView(R.id.find_work_list_fragment_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    SwipeRefreshHelper refreshHelper;

    @Inject
    PermissionDialogs permissionHelper;

    @Inject
    ResourceUtils resourceUtils;

    @Inject
    LocationHelper locationHelper;

    private User user;
    /**
     * The attached context after the ToolbarHost check in onAttach; it supplies the toolbar for
     * the onboarding targets.
     */
    private ToolbarHost drawerHost;

    public static FindWorkListFragment newInstance() {
        return new FindWorkListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_work_list_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Throws ClassCastException naming both classes unless the host implements ToolbarHost, so
     * drawerHost is set for every later callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ToolbarHost)) {
            throw new ClassCastException(
                    context.getClass().getCanonicalName() + " must implement " + ToolbarHost.class.getCanonicalName());
        }
        this.drawerHost = (ToolbarHost) context;
    }

    /**
     * Passes this fragment as the sheet listener, so dismissing the sheet calls onSheetDismissed
     * and reloads. The sheet must exist before any permission callback, because those callbacks
     * read and set its order path.
     */
    private void initBottomSheet() {
        bottomSheet = PositionsBottomSheetDialog.newInstance(getContext(), this);
    }

    /**
     * Inflates the menu and tints its map, brand search, position search and filter icons white.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.find_work_list_fragment_menu, menu);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.find_work_list_fragment_menu_map, R.color.white);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.find_work_list_fragment_menu_search_brand, R.color.white);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.find_work_list_fragment_menu_search_position, R.color.white);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.find_work_list_fragment_menu_filter, R.color.white);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs the onboarding only while FIND_WORK_LIST is missing from the stored education status.
     * Each of the search, map and filter items that is found as a view in the toolbar gets a
     * target. If any of them is missing, an overflow target is added last. For example, if only
     * the filter item is absent, the sequence is search, map, overflow. Finishing or cancelling
     * both record the status, so the tour is shown once.
     */
    @Override
    public void onLayoutReady() {
        // onboard only if not done yet
        if (!preferences.hasAppEducationStatus(User.AppEducationStatus.FIND_WORK_LIST)) {
            boolean addAppBarItems = false;
            List<TapTarget> tapTargets = new ArrayList<>();

            if (drawerHost.getToolbar().findViewById(R.id.find_work_list_fragment_menu_search) != null) {
                TapTarget searchTarget = TapTarget
                        .forToolbarMenuItem(drawerHost.getToolbar(), R.id.find_work_list_fragment_menu_search,
                                getString(R.string.tap_target_view_find_work_list_search_title),
                                getString(R.string.tap_target_view_find_work_list_search_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple);

                tapTargets.add(searchTarget);
            } else {
                addAppBarItems = true;
            }

            if (drawerHost.getToolbar().findViewById(R.id.find_work_list_fragment_menu_map) != null) {
                TapTarget mapTarget = TapTarget
                        .forToolbarMenuItem(drawerHost.getToolbar(), R.id.find_work_list_fragment_menu_map,
                                getString(R.string.tap_target_view_find_work_list_map_title),
                                getString(R.string.tap_target_view_find_work_list_map_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple);
                tapTargets.add(mapTarget);
            } else {
                addAppBarItems = true;
            }

            if (drawerHost.getToolbar().findViewById(R.id.find_work_list_fragment_menu_filter) != null) {
                TapTarget filterTarget = TapTarget
                        .forToolbarMenuItem(drawerHost.getToolbar(), R.id.find_work_list_fragment_menu_filter,
                                getString(R.string.tap_target_view_find_work_list_filter_title),
                                getString(R.string.tap_target_view_find_work_list_filter_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple);
                tapTargets.add(filterTarget);
            } else {
                addAppBarItems = true;
            }

            if (addAppBarItems) {
                // overflow button the last target
                TapTarget menuTarget = TapTarget
                        .forToolbarOverflow(drawerHost.getToolbar(),
                                getString(R.string.tap_target_view_generic_overflow_title),
                                getString(R.string.tap_target_view_generic_overflow_description))
                        .targetCircleColor(R.color.white)
                        .dimColor(R.color.black_10)
                        .outerCircleColor(R.color.purple);
                tapTargets.add(menuTarget);
            }

            new TapTargetSequence(getActivity())
                    .targets(tapTargets)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceStep(TapTarget view, boolean inner) {
                        }

                        @Override
                        public void onSequenceFinish() {
                            preferences.addAppEducationStatus(User.AppEducationStatus.FIND_WORK_LIST);
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget view) {
                            preferences.addAppEducationStatus(User.AppEducationStatus.FIND_WORK_LIST);
                        }
                    }).continueOnCancel(true).start();
        }
    }

    /**
     * Builds a single-line field whose keyboard action is imeAction. It has small-spacing margins
     * on the left, top and right and none at the bottom.
     */
    private EditText createSearchEditText() {
        EditText searchEditText = new EditText(getContext());
        searchEditText.setSingleLine();
        searchEditText.setImeOptions(imeAction);

        int paddingPx = getResources().getDimensionPixelSize(R.dimen.view_spacing_small);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(paddingPx, paddingPx, paddingPx, 0);
        searchEditText.setLayoutParams(params);
        return searchEditText;
    }

    /**
     * Puts the edit text inside a FrameLayout, which becomes the dialog's custom view.
     */
    private FrameLayout wrapInFrameLayout(EditText searchEditText) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(searchEditText);
        return frameLayout;
    }

    /**
     * The dialog is created before the editor listener is attached because that listener needs the
     * dialog to click its positive button. Pressing the action key therefore follows the same path
     * as tapping Search.
     */
    private AlertDialog createBrandSearchDialog() {
        final EditText searchEditText = createSearchEditText();
        FrameLayout frameLayout = wrapInFrameLayout(searchEditText);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(frameLayout)
                .setTitle(R.string.find_work_list_fragment_menu_search_brand_title)
                .setPositiveButton(getString(R.string.find_work_list_fragment_search_button), (dialog1, which) -> onBrandSearchConfirmed(searchEditText, dialog1, which))
                .setNegativeButton(getString(R.string.find_work_list_fragment_cancel_button), (dialog1, which) -> onBrandSearchCancelled(searchEditText, dialog1, which))
                .create();

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onBrandEditorAction(dialog, v, actionId, event));

        dialog.setOnShowListener(dialog1 -> onBrandDialogShown(dialog1));
        return dialog;
    }

    /**
     * The brand dialog pairs the query with storeBrandNamePath and the position dialog pairs it
     * with titlePath. Both stay set until clearSearch, feed analytics and searchPositions, and then
     * onRefresh() reloads.
     */
    private void onBrandSearchConfirmed(EditText searchEditText, DialogInterface dialog, int which) {
        searchQuery = searchEditText.getText().toString();
        // The shared static path object is assigned directly, not a copy of it.
        searchFilters = PositionsBottomSheetDialog.storeBrandNamePath;
        hideKeyboard(searchEditText);
        // onRefresh marks the load as fresh, so the search result replaces the current list.
        onRefresh();
    }

    /**
     * Cancelling only hides the keyboard and leaves any earlier query and filters in force.
     */
    private void onBrandSearchCancelled(EditText searchEditText, DialogInterface dialog, int which) {
        hideKeyboard(searchEditText);
    }

    /**
     * Treats both the configured action and IME_NULL (a plain Enter key) as a confirm. It returns
     * true for every action, so the editor never handles one itself.
     */
    private boolean onBrandEditorAction(AlertDialog dialog, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == imeAction) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return true;
    }

    /**
     * Reports the "Company Search" screen each time the dialog is shown.
     */
    private void onBrandDialogShown(DialogInterface dialog1) {
        screenTracker.trackScreen("Company Search");
    }

    /**
     * Built the same way as the brand dialog, but confirming pairs the query with titlePath.
     */
    private AlertDialog createPositionSearchDialog() {
        final EditText searchEditText = createSearchEditText();
        FrameLayout frameLayout = wrapInFrameLayout(searchEditText);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(frameLayout)
                .setTitle(R.string.find_work_list_fragment_menu_search_position_title)
                .setPositiveButton(getString(R.string.find_work_list_fragment_search_button), (dialog1, which) -> onPositionSearchConfirmed(searchEditText, dialog1, which))
                .setNegativeButton(getString(R.string.find_work_list_fragment_cancel_button), (dialog1, which) -> onPositionSearchCancelled(searchEditText, dialog1, which))
                .create();

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onPositionEditorAction(dialog, v, actionId, event));

        dialog.setOnShowListener(dialog1 -> onPositionDialogShown(dialog1));
        return dialog;
    }

    /**
     * Same steps as the brand confirm, except the query applies to titlePath.
     */
    private void onPositionSearchConfirmed(EditText searchEditText, DialogInterface dialog, int which) {
        searchQuery = searchEditText.getText().toString();
        searchFilters = PositionsBottomSheetDialog.titlePath;
        hideKeyboard(searchEditText);
        onRefresh();
    }

    private void onPositionSearchCancelled(EditText searchEditText, DialogInterface dialog, int which) {
        hideKeyboard(searchEditText);
    }

    /**
     * Same rule as onBrandEditorAction: IME_NULL or imeAction clicks Search, and every action is
     * consumed.
     */
    private boolean onPositionEditorAction(AlertDialog dialog, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == imeAction) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return true;
    }

    private void onPositionDialogShown(DialogInterface dialog) {
        screenTracker.trackScreen("Position Search");
    }

    /**
     * Forces the soft keyboard open right after a search dialog is shown; it does nothing if the
     * input service is unavailable.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Uses the edit text's window token, so it must run while that view is still attached.
     */
    private void hideKeyboard(EditText searchEditText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * The filter sheet is shown only when it is not already added, so a second tap cannot add the
     * same fragment twice. The map item replaces this fragment with the map fragment. Each search
     * item builds a new dialog, so the field starts empty every time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.find_work_list_fragment_menu_filter:
                if (!bottomSheet.isAdded()) {
                    bottomSheet.show(getActivity().getSupportFragmentManager(), PositionsBottomSheetDialog.TAG);
                }
                return true;
            case R.id.find_work_list_fragment_menu_map:
                FindWorkMapFragment fragment = FindWorkMapFragment.newInstance();
                IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), fragment, FindWorkMapFragment.TAG);
                return true;
            case R.id.find_work_list_fragment_menu_search_brand:
                AlertDialog brandSearchDialog = createBrandSearchDialog();
                brandSearchDialog.show();
                showKeyboard();
                return true;
            case R.id.find_work_list_fragment_menu_search_position:
                AlertDialog positionSearchDialog = createPositionSearchDialog();
                positionSearchDialog.show();
                showKeyboard();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the toolbar state, creates the bottom sheet and then starts the permission flow. The
     * flow ends either in startLocating or in a title-order reload, and both need bottomSheet.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "on view created");

        refreshDrawerState();
        initBottomSheet();
        FindWorkListPermissions.requestLocationPermission(this);
    }

    /**
     * The endless listener gets the same layout manager as the RecyclerView so it can judge scroll
     * position. Swipe-to-refresh is wired to this fragment's onRefresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new PositionAdapter(PositionAdapter.ViewMode.FULL, this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreListener.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(loadMoreListener);
        refreshHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);
    }

    /**
     * Entered on permission grant. Marks the next result as fresh and loads in distance order
     * at once with the stored current location. It then listens for a live fix.
     */
    protected void startLocating() {
        locationPending = true;
        bottomSheet.setOrderPath(PositionsBottomSheetDialog.distancePath);
        // Searches straight away with the coordinate locationHelper already holds, rather than
        // waiting for a new fix.
        apiClient.searchPositions(locationHelper.getCoordinate(), bottomSheet.getOrderPath(), searchFilters, bottomSheet.getWage(), searchQuery);
        // The listener is removed again in onLocationChanged after the first fix, and in
        // onDestroyView.
        locationHelper.addListener(this);
        locationHelper.startLocationUpdates(getContext());
    }

    /**
     * Unlocks the app bar and stops location callbacks from reaching a fragment whose views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        restoreDrawerState();
        locationHelper.removeListener(this);
        super.onDestroyView();
    }

    /**
     * On error, the host handles the event and the scroll listener is no longer marked loading. On
     * success, a fresh load takes the smallest store distance among positions that have a
     * coordinate. With fine location granted and distances 72.5 and 120, the minimum of 72.5 is
     * over 50, so the empty state shows even though the items are still set. Distances 10 and 80
     * give 10 and show the list. If no position has a coordinate, the minimum stays at
     * Double.MAX_VALUE and the list shows. The refresh spinner is stopped in every case.
     */
    @Subscribe
    public void onLoadPositionsEvent(LoadPositionsEvent event) {
        Log.d(TAG, " on Load position event called" + event);
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
            loadMoreListener.setLoading(false);
        } else {
            pageLinks = event.getPageLinks();
            // Null data is treated as an empty page.
            List<Position> result = event.data() == null ? new ArrayList<Position>() : event.data();
            Log.d(TAG, " positions data" + result.size());

            if (locationPending) {
                locationPending = false;
                double minDistance = Double.MAX_VALUE;
                for (Position position : result) {
                    if (position.getStore() != null && position.getStore().getAddress() != null
                            && position.getStore().getAddress().getCoordinate() != null) {
                        double distance = position.getStore().getAddress().getCoordinate().getDistance();
                        if (distance < minDistance) {
                            minDistance = distance;
                        }
                    }
                }

                if (PermissionUtils.hasSelfPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) && minDistance > 50 && minDistance != Double.MAX_VALUE) {
                    recyclerView.setVisibility(View.GONE);
                    emptyState.setVisibility(View.VISIBLE);
                } else {
                    emptyState.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // An active search is shown as an indefinite snackbar with a Clear action. The
                    // action and its color are set again on each fresh load, whether the snackbar
                    // is new or reused.
                    if (searchQuery != null) {
                        screenTracker.trackPositionsLoaded(bottomSheet.getOrderPath(), searchQuery, searchFilters);
                        String searchNoticeText = String.format(getString(R.string.find_work_list_fragment_search_notice_format), searchQuery);
                        if (snackbar == null) {
                            snackbar = callbackHost.showSnackbar(searchNoticeText, Snackbar.LENGTH_INDEFINITE);
                        } else {
                            snackbar.setText(searchNoticeText);
                            updateSnackbar(true);
                        }

                        snackbar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.red_light));
                        snackbar.setAction(R.string.find_work_list_fragment_clear_action_button_text, this::clearSearch);
                    }
                }
                loadMoreListener.reset();
                adapter.setItems(result);
                layoutManager.scrollToPosition(0);
            } else {
                // A page from load-more is added after the existing items.
                adapter.addItems(result);
            }

            // This check counts the whole adapter, so an empty appended page after earlier items
            // does not show the empty state.
            if (adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
                loadMoreListener.setLoading(true);
            }
        }
        refreshHelper.setRefreshing(false, swipeRefreshLayout);
    }

    /**
     * Clears both search fields and reloads, so the next fresh result replaces the filtered list.
     */
    private void clearSearch(View view) {
        searchFilters = null;
        searchQuery = null;
        onRefresh();
    }

    /**
     * Shows the snackbar only if it is hidden and both searchFilters and searchQuery are set.
     * Hides it only if it is showing. Calls made before the first search result, while snackbar is
     * null, do nothing.
     */
    private void updateSnackbar(boolean shouldShow) {
        if (snackbar != null) {
            if (shouldShow) {
                if (!snackbar.isShown() && searchFilters != null && searchQuery != null) {
                    snackbar.show();
                }
            } else {
                if (snackbar.isShown()) {
                    snackbar.dismiss();
                }
            }
        }
    }

    /**
     * Opens the details for the id of the position at the clicked adapter index, using a hide/show
     * transaction.
     */
    @Override
    public void onItemClick(View view, int position) {
        PositionDetailsFragment detailsFragment = PositionDetailsFragment
                .newInstance(((Position) adapter.getItem(position)).getId());
        IntentUtils.executeMainActivityFragmentHideShowTransaction(
                getActivity(),
                detailsFragment,
                PositionDetailsFragment.CANONICAL_CLASS_NAME);
    }

    /**
     * Brings back the search snackbar that onPause hid.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSnackbar(true);
    }

    /**
     * Hides the indefinite search snackbar so it does not stay over other screens.
     */
    @Override
    public void onPause() {
        updateSnackbar(false);
        super.onPause();
    }

    /**
     * Reapplies the toolbar state on every change and shows or hides the snackbar to match the
     * fragment's visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshDrawerState();
        updateSnackbar(!hidden);
    }

    @Override
    public String getLabel() {
        return "Position List";
    }

    /**
     * Sets this screen's title and keeps the app bar collapsed and locked while the list is shown.
     */
    public void refreshDrawerState() {
        drawerHost.resetToolbar();
        drawerHost.setTitle(getString(R.string.forge_drawer_menu_find_work));
        drawerHost.collapseAppBar(true);
        drawerHost.lockAppBar();
    }

    /**
     * Keeps the app bar collapsed but unlocks it, undoing the lock from refreshDrawerState.
     */
    public void restoreDrawerState() {
        drawerHost.collapseAppBar(true);
        drawerHost.unlockAppBar();
    }

    // Reloads the positions; also called on swipe-to-refresh.
    @Override
    public void onRefresh() {
        // Marks the reload as fresh. Under distance order it goes through the permission check in
        // requestLocationPermission; under any other order it searches directly in that order
        // (startLocating would switch back to distance).
        locationPending = true;
        if (PositionsBottomSheetDialog.distancePath.equals(bottomSheet.getOrderPath())) {
            FindWorkListPermissions.requestLocationPermission(this);
        } else {
            apiClient.searchPositions(locationHelper.getCoordinate(), bottomSheet.getOrderPath(), searchFilters, bottomSheet.getWage(), searchQuery);
        }
    }

    /**
     * Any dismissal of the sheet reloads with the sheet's current order and wage.
     */
    @Override
    public void onSheetDismissed() {
        onRefresh();
    }

    /**
     * Shows the rationale dialog holding the pending request, and meanwhile loads the list without
     * location.
     */
    protected void showRationaleForLocation(PermissionRequest request) {
        permissionHelper.showLocationPermissionDialog(getContext(), getActivity().getSupportFragmentManager(), request);
        // Switching to title order before onRefresh() sends that call down the direct branch instead of
        // back into the permission check.
        bottomSheet.setOrderPath(PositionsBottomSheetDialog.titleOrderPath);
        onRefresh();
    }

    /**
     * Falls back to title order so the reload does not ask for permission again.
     */
    protected void onPermissionDenied() {
        bottomSheet.setOrderPath(PositionsBottomSheetDialog.titleOrderPath);
        onRefresh();
    }

    /**
     * Offers the location settings and, as on a plain denial, reloads in title order.
     */
    protected void onPermissionPermanentlyDenied() {
        permissionHelper.openLocationSettings(getActivity(), getActivity().getSupportFragmentManager());
        bottomSheet.setOrderPath(PositionsBottomSheetDialog.titleOrderPath);
        onRefresh();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher finish a pending requestLocationPermission.
        FindWorkListPermissions.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Each location fix reruns the permission check. If permission is granted, this reloads in
     * distance order through startLocating.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, " location update" + location);
        FindWorkListPermissions.requestLocationPermission(this);
        // Removal runs after requestLocationPermission, which can re-add this listener through
        // startLocating. Removing first would leave that new registration active.
        locationHelper.removeListener(this);
    }

    /**
     * Reruns the permission flow when the client connects.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, " on Connected");
        FindWorkListPermissions.requestLocationPermission(this);
    }

    /**
     * A suspension is only logged.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Google API Client Connection Suspended");
    }

    /**
     * Stores the loaded user and searches near that user's address.
     */
    @Subscribe
    public void onLoadUserForProfileEvent(LoadUserForProfileEvent event) {
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else {
            user = event.data();
            geocodeUserAddress();
        }
    }

    /**
     * Asks the Geocoder for at most one match for the formatted address. An empty address skips
     * the lookup, and an IOException is logged and treated as no match. With a match, the search
     * uses that coordinate and a success snackbar names the address. Without one, location updates
     * start and the coordinate already held by locationHelper is used; if it is null, a failure
     * snackbar is shown instead. None of these searches sets locationPending, so their results are
     * appended unless a fresh load is already pending.
     */
    private void geocodeUserAddress() {

        Geocoder coder = new Geocoder(getContext());
        List<Address> address = null;
        Address location = null;
        String fullAddress = user.getAddress().formatFullAddress(getContext(), resourceUtils);

        if (!"".equals(fullAddress)) {
            try {
                address = coder.getFromLocationName(fullAddress, 1);
                if (address != null && !address.isEmpty()) {
                    location = address.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        Coordinate coordinate;
        if (location != null) {
            screenTracker.trackWorkMapSearched(fullAddress);
            coordinate = new Coordinate(location.getLatitude(), location.getLongitude());
            apiClient.searchPositions(coordinate, bottomSheet.getOrderPath(), searchFilters, bottomSheet.getWage(), searchQuery);
            callbackHost.showSnackbar(String.format(getString(R.string.find_work_map_fragment_result_success), fullAddress), Snackbar.LENGTH_LONG);
        } else {
            locationHelper.startLocationUpdates(getContext());
            // This is read immediately after starting updates, so it is whatever coordinate the
            // helper held at that moment.
            coordinate = locationHelper.getCoordinate();
            Log.d(TAG, " coordinate" + coordinate);
            if (coordinate == null) {
                callbackHost.showSnackbar(getString(R.string.find_work_map_fragment_result_fail), Snackbar.LENGTH_LONG);
            } else {
                apiClient.searchPositions(locationHelper.getCoordinate(), bottomSheet.getOrderPath(), searchFilters, bottomSheet.getWage(), searchQuery);
            }
        }
    }
}
