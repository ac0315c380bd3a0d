/*
 * Shows one store: its name and banner in the host toolbar, its brand logo in the host's header, a
 * map pin at its coordinates and a list of its positions. The store id travels in the fragment
 * arguments. onViewCreated asks apiClient for the details, and the answer arrives as a
 * LoadStoreDetailsEvent on an event-bus subscriber, which either binds the store or hands the
 * errors to the host. The map part runs only while the STORE_MAP feature flag is on, and updateMap
 * is called both when data arrives and when the map initializes, so whichever of the two comes
 * last finds both ready. The host activity must implement ToolbarHost and ProfileActions.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.concrete.LoadStoreDetailsEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.adapter.PositionAdapter;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.NestedScrollingAirMapView;

import org.greenrobot.eventbus.Subscribe;

public class StoreDetailsFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, OnMapInitializedListener, BaseListAdapter.OnItemClickListener {

  public static final String TAG = StoreDetailsFragment.class.getCanonicalName();

  private static final String ARG_STORE_ID = TAG + "STORE_ID_KEY";

  ResourceUtils resourceUtils;

  SwipeRefreshHelper loadingHelper;

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @BindView(R.id.store_details_fragment_map_view) NestedScrollingAirMapView mapView;

  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.store_details_fragment_container) NestedScrollView nestedScrollView;

  @BindView(R.id.store_details_fragment_card_address_container) LinearLayout addressContainer;

  protected PositionAdapter positionsAdapter;

  /**
   * True while this fragment is the primary screen; it becomes false once a position detail is
   * shown over it, which stops refreshHeader from expanding the app bar.
   */
  private boolean isPrimaryShown;

  /**
   * Null until the first successful details event, so each method that reads it checks for null
   * first.
   */
  private Store store;

  private ToolbarHost toolbarListener;

  private ProfileActions headerListener;

  /**
   * The id goes into the arguments bundle, which onViewCreated reads back.
   */
  public static StoreDetailsFragment newInstance(long storeId) {
    StoreDetailsFragment fragment = new StoreDetailsFragment();

    Bundle args = new Bundle();
    args.putLong(ARG_STORE_ID, storeId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ForgeApplication.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.store_details_fragment, container, false);
    ButterKnife.bind(this, view);
    // With the flag off, the map is never set up; updateMap later hides the address container.
    if (FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)) {
      addressContainer.setVisibility(View.VISIBLE);
      mapView.setOnMapInitializedListener(this);
      mapView.setup(getChildFragmentManager(), nestedScrollView, false);
    }
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Both interfaces are required, so a host missing either one fails at attach time instead of
    // at the first toolbar or header call.
    if (context instanceof ToolbarHost && context instanceof ProfileActions) {
      toolbarListener = (ToolbarHost) context;
      headerListener = (ProfileActions) context;
    } else {
      throw new ClassCastException(context.getClass().getCanonicalName()
          + " must implement "
          + ToolbarHost.class.getCanonicalName()
          + " and "
          + ProfileActions.class.getCanonicalName());
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Set before refreshHeader so that the first header pass expands the app bar.
    isPrimaryShown = true;
    refreshHeader();

    // The fragment must be built through newInstance, because the getLong below needs those
    // arguments.
    assert getArguments() != null;
    loadStore(getArguments().getLong(ARG_STORE_ID));

    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // bindStore writes into positionsAdapter, which exists only from this point on.
    positionsAdapter = new PositionAdapter(PositionAdapter.ViewMode.COMPACT, this);

    recyclerView.setAdapter(positionsAdapter);
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(llm);

    // This fragment is passed as the refresh listener, so a pull gesture ends up in onRefresh.
    loadingHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);
  }

  @Override public void onDestroyView() {
    // The header is reset before the views go away, so the host toolbar does not keep this store's
    // title and images.
    clearHeader();
    super.onDestroyView();
  }

  @Override public String getLabel() {
    return "Store Details";
  }

  /**
   * Runs only after store has been set; it pushes the store into the toolbar, the header, the map
   * and then the list.
   */
  private void bindStore() {
    toolbarListener.setTitle(store.getName());
    toolbarListener.setHeaderImage(store.getBannerImage());
    Brand brand = store.getBrand();
    assert brand != null;
    headerListener.setPositionHeaderImage(brand.getLogoImage());
    updateMap();

    positionsAdapter.setItems(store.getPositions());
  }

  private void updateMap() {
    // Every condition is checked here because this also runs from onMapInitialized, possibly
    // before any store has loaded.
    if (FeatureFlags.Feature.STORE_MAP.isEnabled(preferences)
        && store != null
        && store.getAddress() != null
        && store.getAddress().getCoordinate() != null) {
      Address address = store.getAddress();
      assert address != null;
      Coordinate coordinate = address.getCoordinate();
      assert coordinate != null;

      // Center the map on the store's location
      mapView.clearMarkers();
      mapView.setMyLocationEnabled(false);
      mapView.animateCenterZoom(coordinate.toLatLng(), 13);

      // The local marker is named store and hides the field, so the title is read through
      // this.store.
      AirMapMarker store = new AirMapMarker.Builder().position(coordinate.toLatLng())
          .iconId(2131230972)
          .title(this.store.getName())
          .build();

      mapView.addMarker(store);
      addressContainer.setVisibility(View.VISIBLE);
    } else {
      // With the flag off or without a coordinate, the whole address card is hidden.
      addressContainer.setVisibility(View.GONE);
    }
  }

  private void loadStore(long storeId) {
    // Only sends the request; the result comes back later through onStoreDetailsEvent.
    apiClient.loadStoreDetails(storeId);
  }

  @Subscribe public void onStoreDetailsEvent(LoadStoreDetailsEvent event) {
    // On error the previously shown store, if any, stays in place; both outcomes stop the refresh
    // spinner below.
    if (event.hasErrors()) {
      callbackHost.onApiEvent(event);
    } else {
      store = event.data();
      bindStore();
    }
    loadingHelper.setRefreshing(false, swipeRefreshLayout);
  }

  @OnClick(R.id.store_details_get_directions_button) protected void getDirectionsClicked() {
    // Does nothing until a store has loaded.
    if (store == null) {
      return;
    }
    Address address = store.getAddress();
    assert address != null;
    Coordinate coordinate = address.getCoordinate();
    assert coordinate != null;

    screenTracker.trackStoreGetDirections(getContext(), store);
    coordinate.launchDirectionsIntent(getActivity(), this, callbackHost, store.getName());
  }

  @Override public void onItemClick(View view, int position) {
    PositionDetailsFragment frag = PositionDetailsFragment.newInstance(
        ((Position) positionsAdapter.getItem(position)).getId());
    // The detail is added with a hide/show transaction, so this fragment stays alive; clearing the
    // flag keeps the later onHiddenChanged refresh from expanding the app bar.
    isPrimaryShown = false;
    IntentUtils.executeMainActivityFragmentHideShowTransaction(getActivity(),
        frag,
        PositionDetailsFragment.TAG);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // When the fragment is shown again, the header is rebuilt from the cached store.
    if (!hidden) {
      refreshHeader();
    }
  }

  public void refreshHeader() {
    headerListener.showPositionHeader();
    toolbarListener.unlockAppBar();
    // The app bar expands only while this fragment is the primary screen.
    if (isPrimaryShown) {
      toolbarListener.expandAppBar(true);
    }
    // Before the first load there is no title or banner to show, so only the header mode and app
    // bar state change.
    if (store != null) {
      toolbarListener.setTitle(store.getName());
      toolbarListener.setHeaderImage(store.getBannerImage());
    }
  }

  /**
   * Reverses refreshHeader: it collapses and locks the app bar, clears the titles and hides the
   * position header along with its image.
   */
  public void clearHeader() {
    toolbarListener.collapseAppBar(true);
    toolbarListener.lockAppBar();
    toolbarListener.clearTitles();
    toolbarListener.resetToolbar();
    headerListener.hidePositionHeader();
    headerListener.setPositionHeaderImage(null);
  }

  @Override public void onRefresh() {
    // Reloads by the loaded store's own id; with no store yet, the spinner is simply stopped.
    if (store != null) {
      loadStore(store.getId());
    } else {
      loadingHelper.setRefreshing(false, swipeRefreshLayout);
    }
  }

  @Override public void onMapInitialized() {
    // Draws the pin once the map is ready, for the case where the store loaded before the map.
    updateMap();
  }
}
