package com.zalbeto.forge.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hokolinks.Hoko;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.store.ManagedStores;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadManagedStoreEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.adapter.StoreAdapter;
import com.zalbeto.forge.main.catalog.StoreCatalog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stores the current user manages, and can be opened by the deep link "link/store-list",
 * whose "token" parameter Hoko injects. After the view is created it sets up the toolbar and the
 * list, then asks the inherited apiClient to load managed stores. The result comes back as a
 * LoadManagedStoreEvent to onLoadManagedStores. That method stops the refresh spinner and either
 * passes errors to the inherited callbackHost or replaces the list. In manage-account mode it adds
 * a final "return to team member view" entry marked with brand id -1. Clicking that entry leaves
 * manage mode; clicking a store enters it, saves the store to preferences and opens MainActivity.
 */
@DeeplinkRoute("link/store-list")
public class StoreListFragment extends LayoutReadyFragment implements BaseListAdapter.OnItemClickListener {

    public static final String TAG = StoreListFragment.class.getSimpleName();
    private StoreAdapter adapter;
    private ToolbarHost listener;
    private int page = 1;

    @BindView(R.id.store_list_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.store_list_fragment_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.store_list_fragment_empty_state)
    LinearLayout emptyState;

    /**
     * Created in onViewCreated and refilled on each successful load; click positions index into
     * it, so it must keep the same order as the adapter's items.
     */
    ArrayList<ManagedStores> managedStores;

    @DeeplinkRouteParameter("token")
    String token;

    public static StoreListFragment newInstance() {
        return new StoreListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
        Log.d(TAG, " on create called");
        // Fills the token field from the deep-link route parameter; here only whether it is
        // present gets logged.
        Hoko.deeplinking().inject(this);
        Log.d(TAG, " token Local present: " + (this.token != null));
        Log.d(TAG, " token pref present: " + (preferences.getAuthToken() != null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Detects the added return entry: manage mode is on, the click is on the last row, and
        // that row's brand id is -1. For example, 3 stores plus the entry gives size 4, so
        // position 3 matches.
        if (preferences.isManageAccount() && position == managedStores.size() - 1
                && managedStores.get(position).getBrandId() == -1) {
            preferences.setManageAccount(false);
            startActivity(MainActivity.createIntent(getActivity()));
        } else {
            // Manage mode is switched on before the store is saved, so MainActivity starts with
            // both in place.
            preferences.setManageAccount(true);
            ManagedStores store = managedStores.get(position);
            JSONObject o = new JSONObject();
            // If a put throws JSONException, the trace is printed and the partly filled object is
            // still saved.
            try {
                o.put("STORE_SUBSCRIBED", store.getSubscribed());
                o.put("STORE_ID", store.getAddress().getStoreId());
                o.put("STORE_LATITUDE", store.getAddress().getCoordinate().getLatitude());
                o.put("STORE_LONGITUDE", store.getAddress().getCoordinate().getLongitude());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, " json object " + o);
            // The store's subscribed flag, id and coordinates are saved as one JSON string under
            // the manage-store preference.
            preferences.setManageStore(o.toString());

            Intent intent = MainActivity.createIntent(getActivity());
            intent.putExtra("selected_store", store.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onLayoutReady() {

    }

    @Override
    public String getLabel() {
        return "Store List";
    }

    /**
     * public methods
     **/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();

        adapter = new StoreAdapter(this);

        Context context = view.getContext();

        managedStores = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh sends the same request again; the list changes only when the event
        // arrives.
        swipeRefreshLayout.setOnRefreshListener(this::fetchManagedStores);

        fetchManagedStores();
    }

    public void setupToolbar() {
        listener.resetToolbar();
        listener.setTitle(getString(R.string.forge_settings_manage_ac_title));
        listener.collapseAppBar(true);
        listener.lockAppBar();
    }

    public void fetchManagedStores() {
        //Call managed stores API
        apiClient.loadManagedStore(preferences.getAuthToken(), preferences.getUserId());
    }

    /**
     * eventBus methods
     **/

    @Subscribe
    public void onLoadManagedStores(LoadManagedStoreEvent event) {
        Log.d(TAG, " onLoadManagedStores called" + event);
        // The spinner stops on both the error path and the success path.
        swipeRefreshLayout.setRefreshing(false);
        if (event.hasErrors()) {
            Log.d(TAG, " onLoadManagedStores errors ");
            callbackHost.onApiEvent(event);
        } else {
            Log.d(TAG, " onLoadManagedStores" + event.data());
            if (event.data() != null) {
                Log.d(TAG, " store " + ((User) event.data()).getManagedStores());
                // Null event data or a null store list leaves the current list unchanged.
                if (((User) event.data()).getManagedStores() != null) {
                    // Clearing first makes a refresh replace the list rather than add to it.
                    managedStores.clear();
                    Log.d(TAG, " store " + ((User) event.data()).getManagedStores().size());
                    managedStores.addAll(((User) event.data()).getManagedStores());
                    if (preferences.isManageAccount()) {
                        // The return entry is added last, so onItemClick can find it by position
                        // as well as by its brand id of -1.
                        ManagedStores store = new ManagedStores();
                        store.setName(getString(R.string.forge_return_to_team_member_view));
                        store.setBrandId(-1);
                        managedStores.add(store);
                    }
                    adapter.setItems(managedStores);
                }
            }
        }
    }
}
