/*
 * Lists the recruits who have an open application at the store the user manages, and opens a
 * detail screen when one is tapped. On view creation it resets both lists and requests page 1.
 * Each LoadRecruitEvent from the event bus adds a non-empty page to the list and asks for the next
 * one. When an empty page arrives, the collected recruits are filtered by store and status and
 * handed to the adapter. The store id comes from the stored manage-store JSON, read once at
 * creation and again while filtering.
 */
package com.zalbeto.forge.main.recurits;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadRecruitEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.main.LayoutReadyFragment;
import com.zalbeto.forge.main.ToolbarHost;
import com.zalbeto.forge.util.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is registered as the deep-link route "link/interview".
 */
@DeeplinkRoute("link/interview")
public class RecruitFragment extends LayoutReadyFragment implements BaseListAdapter.OnItemClickListener {

    public static final String TAG = "RecruitFragment";
    private ToolbarHost callback;
    @BindView(R.id.recycler_view_interview)
    RecyclerView recyclerView;

    private RecruitAdapter adapter;
    private ArrayList<User> allRecruits;
    private ArrayList<User> filteredRecruits;
    /**
     * This is parsed in onCreate and sent with every page request, and it stays 0 when no
     * manage-store data is stored.
     */
    private int storeId;
    private int startPage=1;
    /**
     * This is the next page to request: it is reset to 1 on view creation and increased after each
     * non-empty page.
     */
    private int page=1;

    public static Fragment newInstance() {
        return new RecruitFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);

        String manageStoreResponse = preferences.getManageStore();
        storeId=0;
        if (!TextUtils.isEmpty(manageStoreResponse)) {
            try {
                JSONObject json = new JSONObject(manageStoreResponse);
                // A present but empty STORE_ID gives 0, and a missing key makes getString throw
                // JSONException, which leaves storeId at 0.
                storeId = !TextUtils.isEmpty(json.getString("STORE_ID")) ? Integer.parseInt(json.getString("STORE_ID")) : 0;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflate.inflate(R.layout.fragment_interview_list, container, false);
        ButterKnife.bind(this, rootView);
        Context context = rootView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The fragment acts as the adapter's item click listener, so row taps arrive at
        // onItemClick.
        adapter = new RecruitAdapter(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setupToolbar calls into the host, so attaching to a context that does not implement
        // ToolbarHost fails at once.
        if (context instanceof ToolbarHost) {
            this.callback = (ToolbarHost) context;

        } else {
            throw new ClassCastException(context.getClass().getCanonicalName() +
                    " must implement " +
                    ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // Fresh lists and page 1 on every view creation make a return to this screen fetch from
        // the start instead of adding to old data.
        allRecruits=new ArrayList<>();
        filteredRecruits=new ArrayList<>();
        page=1;
        loadRecruits();
    }
    public void loadRecruits() {
     // Nothing is returned here, because the result arrives later as a LoadRecruitEvent in
     // onLoadInterViewEmployee.
     apiClient.loadRecruits(preferences.getAuthToken(),storeId,page);
    }

    @Override
    public void onLayoutReady() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setupToolbar() {

        callback.resetToolbar();
        callback.setTitle(getString(R.string.employee_application));
        callback.collapseAppBar(true);
        callback.lockAppBar();

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes filteredRecruits, which is the list last given to the adapter.
        if(position>-1 && filteredRecruits.get(position)!=null){
            page=1;
            long userId=filteredRecruits.get(position).getId();
            // Missing name parts become empty strings, so a user with only a first name gets that
            // name followed by a trailing space.
            String name =(!TextUtils.isEmpty(filteredRecruits.get(position).getFirstName()) ? filteredRecruits.get(position).getFirstName() : "")+
                    " " +(!TextUtils.isEmpty(filteredRecruits.get(position).getLastName()) ? filteredRecruits.get(position).getLastName() : "");
            RecuritEmployeeDetailFragment recuritEmployeeDetailFragment= RecuritEmployeeDetailFragment.newInstance(userId,name);
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), recuritEmployeeDetailFragment, RecuritEmployeeDetailFragment.TAG);
        }

    }

    @Subscribe
    public void onLoadInterViewEmployee(LoadRecruitEvent event) {
        Log.d(TAG, " onLoadInterViewEmployee called" + event);
        if (event.hasErrors()) {
            Log.d(TAG, " onLoadRecruitEmployee errors " );
            callbackHost.onApiEvent(event);

        } else {
            Log.d(TAG, " onLoadRecruitEmployee" + String.valueOf(event.data()));
            // Keep requesting pages until an empty one arrives, then filter by the managed store
            if (event.data()!=null && event.data().size() > 0) {
                Log.d(TAG, " interview " + event.data().size());
                // Page 1 clears earlier results, so restarting the paging does not duplicate
                // recruits.
                if(page ==1){
                    allRecruits.clear();
                }
               allRecruits.addAll(event.data());
                page ++;
                // Each non-empty page triggers the next request. For example, data on pages 1 and
                // 2 followed by an empty page 3 ends the loop after three requests.
                loadRecruits();
            }
            else if( allRecruits!=null && allRecruits.size() > 0){
                filteredRecruits.clear();

                String manageStoreResponse = preferences.getManageStore();
                if (!TextUtils.isEmpty(manageStoreResponse)) {
                    try {
                        Log.d(TAG, " manage store" + manageStoreResponse);
                        JSONObject json = new JSONObject(manageStoreResponse);
                        Log.d(TAG, " json " + json.toString());
                        // A local store id is read again from preferences and shadows the field,
                        // so filtering uses the currently stored managed store.
                        int storeId = !TextUtils.isEmpty(json.getString("STORE_ID")) ? Integer.parseInt(json.getString("STORE_ID")) : 0;
                        Log.d(TAG, " storeId " + storeId);
                        Log.d(TAG, " recurit size" + allRecruits.size());
                        // A recruit is added once, on the first matching application, even with
                        // several qualifying applications at the store.
                        for(User r:allRecruits){
                            if (r.getPositionApplications() == null) continue;
                            for(PositionApplication application:r.getPositionApplications()){
                                // An application counts only when its position's store matches the
                                // managed store and the position's storeId agrees with its store
                                // object's id.
                                if(application.getPosition().getStore().getId()==storeId && application.getPosition().getStoreId()==application.getPosition().getStore().getId()){

                                    // Only "APPLIED" or "INTERVIEW", in any letter case, qualify.
                                    // A recruit whose only application at the store is "ACTIVE" is
                                    // left out.
                                    if(application.getStatus().toString().equalsIgnoreCase("APPLIED") || application.getStatus().toString().equalsIgnoreCase("INTERVIEW")){
                                        Log.d(TAG, " name  " + r.getFirstName()+"  "+r.getLastName() +" id "+r.getId());
                                        Log.d(TAG, " position id  " + application.getId()+" po pos id"+application.getPosition().getId());
                                        Log.d(TAG, " store  " + application.getPosition().getStoreId()+"="+application.getPosition().getStore().getId());
                                        Log.d(TAG, " status " + application.getStatus());
                                        filteredRecruits.add(r);
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(filteredRecruits!=null && allRecruits.size() > 0){
                    Log.d(TAG, " sub recurit size" + filteredRecruits.size());
                  // The filtered list is handed over even when no recruit matched, in which case
                  // it is empty.
                  adapter.setItems(filteredRecruits);
                }
                else{
                    Log.d(TAG, " sub recurit size zero");
                }
            }
            else{
                Log.d(TAG, " recurit size zero");
            }

        }
    }
    @Override
    public String getLabel() {
        return "Recruit List";
    }

}
