/*
 * Lists users for interview and opens a detail screen for the one tapped. onCreate reads a store
 * id from the saved manage-store JSON. onViewCreated sets up the toolbar, the list and its
 * adapter, then asks apiClient to load interviews for that store. onLoadInterViewEmployee, a
 * @Subscribe handler, refills the interviews list and gives it to the adapter. A row click looks
 * the user up in that list by position and opens an EmployeeDetailFragment.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadInterviewEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.main.LayoutReadyFragment;
import com.zalbeto.forge.main.ToolbarHost;
import com.zalbeto.forge.util.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@DeeplinkRoute("link/interview")
public class InterviewFragment extends LayoutReadyFragment implements BaseListAdapter.OnItemClickListener {
    public static final String TAG = "InterviewFragment";
    @BindView(R.id.recycler_view_interview)
    RecyclerView recyclerView;
    private InterviewAdapter adapter;
    private int pageNumber = 1;
    /**
     * Holds the loaded users. onItemClick indexes it by the clicked position, so its order has to
     * match what the adapter shows.
     */
    private ArrayList<User> interviews;
    private ToolbarHost listener;
    /**
     * Stays 0 when no store is saved, when STORE_ID is empty, or when the JSON cannot be read.
     */
    private int storeId;

    public static Fragment newInstance() {
        Fragment interviewFragment = new InterviewFragment();
        return interviewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);

        storeId = 0;
        String storeInfo = preferences.getManageStore();
        if (!TextUtils.isEmpty(storeInfo)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(storeInfo);
                // getString throws JSONException when STORE_ID is absent; the catch below then
                // leaves storeId at 0.
                storeId = !TextUtils.isEmpty(jsonObject.getString("STORE_ID")) ? Integer.parseInt(jsonObject.getString("STORE_ID")) : 0;


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interview_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ToolbarHost. setupToolbar calls it without a null check, so any
        // other context fails here at attach time.
        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        setupToolbar();

        // The list is created before the load starts, so the event handler has a list to fill.
        interviews = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InterviewAdapter(this);
        recyclerView.setAdapter(adapter);

        // Only starts the request; the list stays empty until onLoadInterViewEmployee receives
        // data.
        loadInterviews();
    }

    public void loadInterviews() {
        apiClient.loadInterviews(preferences.getAuthToken(),storeId);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLayoutReady() {

    }

    @Override
    public String getLabel() {
        return "Interview List";
    }

    public void setupToolbar() {
        listener.resetToolbar();
        listener.setTitle(getString(R.string.find_employee));
        listener.collapseAppBar(true);
        listener.lockAppBar();
    }
    @Override
    public void onItemClick(View view, int position) {
        // Skips RecyclerView.NO_POSITION (-1), which a click reports when the row's adapter
        // position is unknown.
        if (position > -1 && interviews.get(position) != null) {
            EmployeeDetailFragment fragment;
            Long empId = interviews.get(position).getId();
            // The name is the first name, a space and the last name, and each part is left out
            // when empty. A user with only a last name gets it with a leading space; a user with
            // neither gets a single space.
            String empName = "";
            if (!TextUtils.isEmpty(interviews.get(position).getFirstName())) {
                empName = empName + interviews.get(position).getFirstName();
            }
            empName = empName + " ";
            if (!TextUtils.isEmpty(interviews.get(position).getLastName())) {
                empName = empName + interviews.get(position).getLastName();
            }
            fragment = EmployeeDetailFragment.newInstance(empId,empName);
            // Replaces the current fragment in the main activity and tags it with
            // EmployeeDetailFragment.TAG.
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), fragment, EmployeeDetailFragment.TAG);

        }
    }
    @Subscribe
    public void onLoadInterViewEmployee(LoadInterviewEvent event) {
        Log.d(TAG, " onLoadInterViewEmployee called" + event);

        // Errors go to callbackHost, and the list on screen keeps its previous contents.
        if (event.hasErrors()) {
            Log.d(TAG, " onLoadInterViewEmployee errors ");
            callbackHost.onApiEvent(event);
        } else {
            Log.d(TAG, " onLoadInterViewEmployee" + event.data());
            // A null payload is ignored, while an empty one clears the list.
            if (event.data() != null) {
                Log.d(TAG, " interview " + event.data().size());
                // Clearing and refilling the same list keeps onItemClick's indexes in step with
                // the list handed to the adapter.
                interviews.clear();
                interviews.addAll(event.data());
                adapter.setItems(interviews);
            }

        }
    }

}
