/*
 * Lists nearby stores this store can share its location with, and lets the user request, accept or
 * decline each share. Loading runs in two steps: loadShareConnections asks for a page of store
 * connections, onLoadStoreList keeps them in storeConnections and then requests share connections
 * (by the store's coordinates on page 1, by pageLinks after that), and onLoadShareConnection marks
 * each result through applyStoreStatuses before filling the adapter. isLoading decides whether
 * that result replaces the list (first load or pull-to-refresh) or is appended (endless scroll). A
 * button tap sends a status update, and onUpdateShareStatus writes the returned status back into
 * the row at selectedPosition.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.data.shareLocation.ShareStoreRequestBody;
import com.zalbeto.forge.data.shareLocation.StoreConnectionList;
import com.zalbeto.forge.events.concrete.LoadShareConnectionsEvent;
import com.zalbeto.forge.events.concrete.LoadStoreConnectionListEvent;
import com.zalbeto.forge.events.concrete.ShareStoreUpdateEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.scroll.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareLocationFragment extends LayoutReadyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseListAdapter.OnItemClickListener {

    public static final String TAG = ShareLocationFragment.class.getSimpleName();

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_share)
    SwipeRefreshLayout swipeRefreshLayout;

    private ShareConnectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PageLinks pageLinks;
    private int startPage = 1;
    /**
     * Set by loadShareConnections and cleared by the first non-empty share result, so true means
     * the next result replaces the list instead of being appended.
     */
    boolean isLoading = false;
    /**
     * Page of store connections to request next; onLoadStoreList increments it after each
     * successful page and onRefresh resets it to 1. Page 1 also means storeConnections is cleared
     * and share connections are fetched by coordinates.
     */
    int pageNumber = 1;
    /**
     * Own store id from the saved store JSON, or 0 when none is saved; used as the source store of
     * new requests and to tell whether this store sent a pending request.
     */
    private int storeId;
    private double storeLatitude;
    private double storeLongitude;
    /**
     * Row whose button was last tapped; -1 until the first tap, so onUpdateShareStatus has no row
     * to update before then.
     */
    private int selectedPosition = -1;
    /**
     * Rows shown by the adapter, kept in step with it: replaced on a fresh load and appended to on
     * later pages.
     */
    List<ShareConnection> shareConnections;
    /**
     * Every store connection page loaded since the last page-1 load; applyStoreStatuses matches
     * share rows against it.
     */
    List<StoreConnectionList> storeConnections;

    private ToolbarHost toolbarCallbacks;

    public static ShareLocationFragment newInstance() {
        return new ShareLocationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_location_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setupToolbar in onViewCreated calls the host through this interface, so a host that does
        // not implement it fails here at attach time.
        if (context instanceof ToolbarHost) {
            toolbarCallbacks = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();

        // Reads STORE_ID, STORE_LATITUDE and STORE_LONGITUDE; an empty STORE_ID gives 0, and a
        // JSONException stops reading at the failing key, so later fields keep their previous
        // values (0.0 for the coordinates on a new fragment).
        String storeDetailJsonString = preferences.getManageStore();
        storeId = 0;
        if (!TextUtils.isEmpty(storeDetailJsonString)) {
            JSONObject obj;
            try {
                obj = new JSONObject(storeDetailJsonString);
                storeId = !TextUtils.isEmpty(obj.getString("STORE_ID")) ? Integer.parseInt(obj.getString("STORE_ID")) : 0;
                storeLatitude = obj.getDouble("STORE_LATITUDE");
                storeLongitude = obj.getDouble("STORE_LONGITUDE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new ShareConnectionAdapter(this);
        Context context = view.getContext();
        layoutManager = new LinearLayoutManager(context);
        shareConnections = new ArrayList<>();
        storeConnections = new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollListener.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load only after the lists, adapter and listeners exist, since the
        // result handlers write to all of them.
        loadShareConnections();

    }

    public void setupToolbar() {
        toolbarCallbacks.resetToolbar();
        toolbarCallbacks.setTitle(getString(R.string.share_location));
        toolbarCallbacks.collapseAppBar(true);
        toolbarCallbacks.lockAppBar();
    }

    /**
     * Asks for the next store connection page only when the last share result carried a next link;
     * onLoadStoreList then follows that link for the matching share page. isLoading stays false,
     * so that result is appended.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (pageLinks != null && pageLinks.getNext() != null) {
                apiClient.loadStoreConnections(preferences.getAuthToken(), pageNumber, storeId);
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on a row's Button with an index inside shareConnections are handled; other
        // taps in the row do nothing.
        if (view instanceof Button && (position > -1 && position < shareConnections.size())) {
            if (view != null) {
                Button button = (Button) view;
                Log.d(TAG, " pos " + position + " mshareconnecton list size" + shareConnections.size());
                selectedPosition = position;
                ShareStoreRequestBody shareStoreRequestBody = new ShareStoreRequestBody();
                // This local storeId is the tapped row's id and shadows the field; this.storeId is
                // the own store.
                long storeId = shareConnections.get(position).getId();
                long storeConnectionId = shareConnections.get(position).getStoreConnectionId().intValue();
                // A row with no status yet is treated as a new REQUESTED share.
                String status = "REQUESTED";
                if (!TextUtils.isEmpty(shareConnections.get(position).getStoreConnectionStatus())) {

                    status = shareConnections.get(position).getStoreConnectionStatus();
                }
                // An ACCEPT row (a request another store sent to this one, as marked by
                // applyStoreStatuses) is sent as ACTIVE without store ids; any other status also
                // sets target to the tapped row and source to this store. For example, with own
                // store 5 and row id 9, a fresh row sends REQUESTED with source 5 and target 9.
                if (status.equalsIgnoreCase("ACCEPT")) {

                    status = "ACTIVE";
                } else {

                    shareStoreRequestBody.setTargetStoreId(storeId);
                    shareStoreRequestBody.setSourceStoreId(this.storeId);

                }

                // A button whose text equals Decline overrides the chosen status with REJECTED,
                // keeping any store ids set above.
                if (button.getText().equals("Decline")) {
                    status = "REJECTED";

                }
                shareStoreRequestBody.setStatus(status);
                // The answer arrives as a ShareStoreUpdateEvent in onUpdateShareStatus.
                apiClient.updateShareStore(preferences.getAuthToken(), shareStoreRequestBody, status, storeConnectionId);

            }
        }

    }

    public void loadShareConnections() {
        // Marks the coming result as a fresh list; the store connection page requested here leads,
        // through onLoadStoreList, to the share request.
        isLoading = true;
        apiClient.loadStoreConnections(preferences.getAuthToken(), pageNumber, storeId);
    }

    @Subscribe
    public void onLoadShareConnection(LoadShareConnectionsEvent loadShareConnectionsEvent) {
        Log.d(TAG, " onLoadShareConnection called" + loadShareConnectionsEvent);
        // The spinner stops on every share result, including errors and empty pages.
        swipeRefreshLayout.setRefreshing(false);
        if (loadShareConnectionsEvent.hasErrors()) {
            Log.d(TAG, " onLoadManagedStores errors ");
            callbackHost.onApiEvent(loadShareConnectionsEvent);
            scrollListener.setLoading(false);
        } else {
            Log.d(TAG, " onLoadManagedStores" + (loadShareConnectionsEvent.data() != null ? loadShareConnectionsEvent.data().size() : 0));
            Log.d(TAG, " onLoadManagedStores data" + new Gson().toJson(loadShareConnectionsEvent.data()));
            scrollListener.setLoading(false);
            // A null or empty page leaves the list, pageLinks and isLoading untouched, so the next
            // result is still treated as a fresh load.
            if (loadShareConnectionsEvent.data() != null && loadShareConnectionsEvent.data().size() > 0) {
                // pageLinks changes only on a non-empty page; onLoadMore checks it and
                // onLoadStoreList follows it for later pages.
                pageLinks = loadShareConnectionsEvent.getPageLinks();
                Log.d(TAG, " store " + loadShareConnectionsEvent.data().size());
                if (isLoading) {
                    isLoading = false;
                    shareConnections.clear();
                    shareConnections.addAll(applyStoreStatuses(loadShareConnectionsEvent.data()));
                    adapter.setItems(shareConnections);
                } else {
                    // Appended rows go both into shareConnections and into the adapter, so adapter
                    // positions passed to onItemClick still index shareConnections.
                    List<ShareConnection> tempShareConnections = new ArrayList<>();
                    tempShareConnections.clear();
                    tempShareConnections.addAll(applyStoreStatuses(loadShareConnectionsEvent.data()));
                    shareConnections.addAll(tempShareConnections);
                    adapter.addItems(tempShareConnections);
                }


            }
        }


    }

    @Subscribe
    public void onLoadStoreList(LoadStoreConnectionListEvent loadStoreConnectionListEvent) {
        // On error the spinner stops here because no share request follows; on success it keeps
        // running until onLoadShareConnection.
        if (loadStoreConnectionListEvent.hasErrors()) {
            swipeRefreshLayout.setRefreshing(false);
            callbackHost.onApiEvent(loadStoreConnectionListEvent);
            scrollListener.setLoading(false);
        } else {
            // An empty store page still requests the share connections, so a store without
            // connections lists the nearby stores too.
            if (loadStoreConnectionListEvent.data() != null) {
                // Page 1 starts over, so connections loaded before a refresh do not mark the new
                // rows.
                if (pageNumber == 1) {
                    storeConnections.clear();
                }
                storeConnections.addAll(loadStoreConnectionListEvent.data());
                Log.d(TAG, " store connections data " + new Gson().toJson(loadStoreConnectionListEvent.data()));

                if (pageNumber == 1) {
                    apiClient.loadShareConnections(preferences.getAuthToken(), storeLatitude, storeLongitude);
                } else {
                    apiClient.loadNextShareConnections(pageLinks);

                }
                // Incremented right after the share request goes out. Trace: the first load uses
                // page 1, requests shares by coordinates and leaves pageNumber at 2; a later
                // scroll requests page 2, follows pageLinks and leaves 3.
                pageNumber++;
            }
        }

    }

    @Override
    public String getLabel() {
        return "Share Location List";
    }

    @Override
    public void onLayoutReady() {

    }

    @Override
    public void onRefresh() {
        // Back at page 1, onLoadStoreList clears storeConnections and requests shares by
        // coordinates again.
        pageNumber = 1;
        loadShareConnections();

    }


    // Marks each share connection with the status of its matching store connection
    List<ShareConnection> applyStoreStatuses(List<ShareConnection> data) {
        // Rows come back unmarked when either list is null or empty.
        if (storeConnections != null && storeConnections.size() > 0 && data != null && data.size() > 0) {
            Log.d(TAG, " all are not null ");
            StoreConnectionList storeConnectionList = null;
            boolean isSourceStore = false;
            for (ShareConnection data_bg : data) {
                storeConnectionList = null;
                isSourceStore = false;
                // The row's store id is parsed from its address and matched against either end of
                // a store connection; the first match wins.
                int shareStoreId = Integer.parseInt(data_bg.getAddress().getStoreId());
                Log.d(TAG, " share store id " + shareStoreId);
                for (StoreConnectionList storeConnection : storeConnections) {

                    if (storeConnection.getSourceStoreId().intValue() == shareStoreId || storeConnection.getTargetStoreId().intValue() == shareStoreId) {
                        Log.d(TAG, " match store target id " + storeConnection.getTargetStoreId() + " : source id " + storeConnection.getSourceStoreId());
                        storeConnectionList = storeConnection;
                        // True when this store started the matched connection.
                        isSourceStore = storeConnectionList.getSourceStoreId().intValue() == storeId;
                        break;
                    }
                }
                if (storeConnectionList != null) {
                    // A REQUESTED connection stays REQUESTED for the store that sent it; other
                    // statuses are copied as they are. With own store 5, a REQUESTED connection
                    // from 9 to 5 marks row 9 ACCEPT, while one from 5 to 9 marks it REQUESTED.
                    if (storeConnectionList.getStatus().equalsIgnoreCase("REQUESTED")) {
                        if (isSourceStore) {
                            data_bg.setStoreConnectionStatus(storeConnectionList.getStatus());
                        } else {
                            data_bg.setStoreConnectionStatus("ACCEPT"); // a request from the other store can be accepted
                        }
                    } else {
                        data_bg.setStoreConnectionStatus(storeConnectionList.getStatus());
                    }
                }
            }
        }

        // The same list is marked in place and returned.
        return data;
    }

    @Subscribe
    public void onUpdateShareStatus(ShareStoreUpdateEvent shareStoreUpdateEvent) {
        if (shareStoreUpdateEvent.hasErrors()) {
            callbackHost.onApiEvent(shareStoreUpdateEvent);
        } else {
            StoreConnectionList storeConnection;
            if (shareStoreUpdateEvent.data() != null) {
                storeConnection = shareStoreUpdateEvent.data();

                String status = storeConnection.getStatus();
                Integer idvalue = storeConnection.getId();

                Log.d(TAG, " status " + status);
                // Writes the server's status and connection id into the last tapped row, so the
                // next tap on that row sends this connection id.
                if (selectedPosition > -1 && shareConnections.get(selectedPosition) != null) {
                    Log.d(TAG, " store connection list " + new Gson().toJson(storeConnection));
                    shareConnections.get(selectedPosition).setStoreConnectionStatus(status);
                    shareConnections.get(selectedPosition).setStoreConnectionId(idvalue);
                    adapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                }
            }
        }
    }
}
