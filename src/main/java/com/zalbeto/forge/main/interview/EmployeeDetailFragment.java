/*
 * Shows one employee's details in four lists: work experience, education, store positions with an
 * ask-to-apply status, and references. A "no data" label replaces each list when it is empty.
 * Loading is a chain of two API requests whose results come back to @Subscribe handlers.
 * onViewCreated requests the managed store; that event fills positions and only then requests the
 * employee. The employee event fills the lists and stamps each position with this employee's
 * application status. Tapping a row's status button sends an INVITED update, and the response
 * event rewrites the status of the matching positions.
 */
package com.zalbeto.forge.main.interview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.positionapplication.PositionApplicationRequestBody;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.events.concrete.LoadEmployeeDetailEvent;
import com.zalbeto.forge.events.concrete.LoadStoreDetailsEvent;
import com.zalbeto.forge.events.concrete.RecruitUpdateEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.main.ToolbarHost;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeDetailFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener {
    /**
     * These argument keys are written by newInstance and read back in loadEmployeeDetail.
     */
    static String userIdKey = "user_id";
    static String userNameKey = "user_name";
    /**
     * This stays -1 until an employee detail has loaded, and onItemClick sends nothing while it is
     * -1.
     */
    private long employeeId = -1L;
    /**
     * Set to the clicked row when an update is sent; while it is -1, update responses are ignored.
     * Nothing resets it afterwards, so every later response is applied too.
     */
    private int pendingPosition = -1;
    @BindView(R.id.recycler_view_work_experience)
    RecyclerView recyclerViewWorkExperience;
    @BindView(R.id.recycler_view_education)
    RecyclerView recyclerViewEducation;

    @BindView(R.id.recycler_view_ask_to_apply)
    RecyclerView recyclerViewAskToApply;

    @BindView(R.id.recycler_view_references)
    RecyclerView recyclerViewReferences;

    @BindView(R.id.work_experience_no_data)
    TextView tvWorkExperienceNoData;

    @BindView(R.id.education_no_data)
    TextView tvEducationNoData;

    @BindView(R.id.ask_to_apply_no_data)
    TextView tvAskApplyNoData;

    @BindView(R.id.references_no_data)
    TextView tvReferencesNoData;

    private EmploymentAdapter workExperienceAdapter;
    private EducationAdapter educationAdapter;
    private AskAdapter askAdapter;
    private ReferenceAdapter referenceAdapter;

    private ToolbarHost host;
    /**
     * Created in onViewCreated and refilled from each store response. onItemClick indexes it by
     * the ask adapter's row position, so its order must match the rows that adapter shows.
     */
    private ArrayList<Position> positions;

    public EmployeeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The real title is set later, in loadEmployeeDetail, once the store has loaded.
        setActionBarTitle("");
        super.onCreate(savedInstanceState);

    }

    /**
     * userId is the user id sent to the API; userName is the name used as the toolbar title.
     */
    public static EmployeeDetailFragment newInstance(long userId, String userName) {
        EmployeeDetailFragment fragment = new EmployeeDetailFragment();
        Bundle args = new Bundle();
        args.putLong(userIdKey, userId);
        args.putString(userNameKey, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interview_detail, container, false);
        // This binds the @BindView fields to the inflated view; onViewCreated uses them, so it
        // must run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // Each list gets a vertical LinearLayoutManager, has nested scrolling turned off, and gets
        // an adapter that reports clicks back to this fragment's onItemClick.
        recyclerViewWorkExperience.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewWorkExperience.setNestedScrollingEnabled(false);
        workExperienceAdapter = new EmploymentAdapter(this);
        recyclerViewWorkExperience.setAdapter(workExperienceAdapter);

        recyclerViewEducation.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewEducation.setNestedScrollingEnabled(false);
        educationAdapter = new EducationAdapter(this);
        recyclerViewEducation.setAdapter(educationAdapter);

        recyclerViewAskToApply.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewAskToApply.setNestedScrollingEnabled(false);
        askAdapter = new AskAdapter(this);
        recyclerViewAskToApply.setAdapter(askAdapter);

        recyclerViewReferences.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewReferences.setNestedScrollingEnabled(false);
        referenceAdapter = new ReferenceAdapter(this);
        recyclerViewReferences.setAdapter(referenceAdapter);
        // positions must exist before loadStoreDetails runs, because its response event clears and
        // refills this list.
        positions = new ArrayList<>();
        loadStoreDetails();


    }


    public void loadStoreDetails() {
        // The stored value is a JSON string. If it is null or empty nothing is requested, so
        // neither the store nor the employee detail gets loaded.
        String storeJson = preferences.getManageStore();

        if (!TextUtils.isEmpty(storeJson)) {
            try {
                Log.d(TAG, " manage store" + storeJson);

                JSONObject json = new JSONObject(storeJson);
                Log.d(TAG, " json " + json.toString());
                int storeId = 0;
                // getString throws JSONException when STORE_ID is missing; the catch below handles
                // it and the request is skipped. An empty value sends store id 0, while
                // {"STORE_ID":"42"} requests store 42.
                if (!TextUtils.isEmpty(json.getString("STORE_ID"))) {
                    storeId = Integer.parseInt(json.getString("STORE_ID"));
                }
                Log.d(TAG, " storeId " + storeId);
                // The result arrives later as a LoadStoreDetailsEvent in onStoreDetailsEvent.
                apiClient.loadStoreDetailsByToken(preferences.getAuthToken(), storeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void onStoreDetailsEvent(LoadStoreDetailsEvent event) {
        // Errors go to callbackHost and end the chain here, so the employee detail is never
        // requested.
        if (event.hasErrors()) {
            callbackHost.onApiEvent(event);
        } else {

            Store loadedStore = event.data();

            Log.d(TAG, "store " + loadedStore);
            Log.d(TAG, "store position " + loadedStore.getPositions());
            // Clearing first means a repeated store event replaces the positions instead of adding
            // duplicates.
            positions.clear();
            positions.addAll(loadedStore.getPositions());

            // The employee is requested only after positions is filled, because the employee
            // response computes each position's status against this list.
            loadEmployeeDetail();
        }


    }

    void loadEmployeeDetail() {
        Bundle args = getArguments();
        // getLong returns 0 when the key is absent.
        long userId = args.getLong(userIdKey);
        setActionBarTitle(args.getString(userNameKey));
        String auth =   preferences.getAuthToken();
        apiClient.loadEmployeeDetail(auth, userId);


    }

    @Subscribe
    public void onLoadEmployeeDetail(LoadEmployeeDetailEvent event) {
        if (event.hasErrors()) {
            Log.d(TAG, " onLoadEmployeeDetail errors ");
            callbackHost.onApiEvent(event);
        } else {
            Log.d(TAG, " onLoadEmployeeDetail" + event.data());

            if (event.data() != null) {
                employeeId = event.data().getId();
                // Work experience, education and references follow the same rule. A null or empty
                // list hides the RecyclerView and shows its "no data" label; otherwise the label
                // is hidden and the adapter gets the list.
                if (event.data().getEmployments() != null && event.data().getEmployments().size() > 0) {
                    recyclerViewWorkExperience.setVisibility(View.VISIBLE);
                    tvWorkExperienceNoData.setVisibility(View.GONE);
                    workExperienceAdapter.setItems(event.data().getEmployments());
                } else {
                    recyclerViewWorkExperience.setVisibility(View.GONE);
                    tvWorkExperienceNoData.setVisibility(View.VISIBLE);
                }
                if (event.data().getEducations() != null && event.data().getEducations().size() > 0) {
                    recyclerViewEducation.setVisibility(View.VISIBLE);
                    educationAdapter.setItems(event.data().getEducations());
                    tvEducationNoData.setVisibility(View.GONE);
                } else {
                    recyclerViewEducation.setVisibility(View.GONE);
                    tvEducationNoData.setVisibility(View.VISIBLE);
                }

                // Each position's status is recomputed on every load. It takes the status of the
                // employee's application with the same position id, or "Ask To Apply" if there is
                // none. A null getPositionApplications() counts as no applications.
                if (positions != null && positions.size() > 0) {

                    // A position without an application for this employee can still be offered
                    for (Position p : positions) {
                        String status = "Ask To Apply";
                        if (event.data().getPositionApplications() != null)
                        for (PositionApplication apps : event.data().getPositionApplications()) {
                            // Take positions 3 and 7 and one application for position 7 with
                            // status ACTIVE: position 3 gets "Ask To Apply" and position 7 gets
                            // "ACTIVE". Because of the break, the first matching application wins.
                            if (p.getId() == apps.getPositionId()) {

                                status = apps.getStatus().toString();
                                break;
                            }
                        }
                        p.setApplicationStatus(status);


                    }
                    // The ask section shows whenever the store has positions, even if the employee
                    // has applied to none of them.
                    recyclerViewAskToApply.setVisibility(View.VISIBLE);
                    tvAskApplyNoData.setVisibility(View.GONE);

                    askAdapter.setItems(positions);
                } else {
                    recyclerViewAskToApply.setVisibility(View.GONE);
                    tvAskApplyNoData.setVisibility(View.VISIBLE);
                }

                if (event.data().getReferences() != null && event.data().getReferences().size() > 0) {
                    recyclerViewReferences.setVisibility(View.VISIBLE);
                    tvReferencesNoData.setVisibility(View.GONE);
                    referenceAdapter.setItems(event.data().getReferences());

                } else {
                    recyclerViewReferences.setVisibility(View.GONE);
                    tvReferencesNoData.setVisibility(View.VISIBLE);

                }
            }


        }
    }

    @Override
    public String getLabel() {
        return "Employee Detail";
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.d(TAG, " item view " + view + " pos " + position);
        // Only taps on a row's status button act here, and AskViewHolder enables that button only
        // for "Ask To Apply" rows.
        if (view.getId() == R.id.btn_status) {
            Log.d(TAG, "status ->" + positions.get(position).getApplicationStatus() + " E ID" + employeeId);
            // Nothing is sent until the employee detail has loaded and set employeeId.
            if (positions.get(position) != null && employeeId > -1) {
                pendingPosition = position;
                PositionApplicationRequestBody body = new PositionApplicationRequestBody();
                long id = positions.get(position).getId();
                preferences.getManageStore();

                Log.d(TAG, "position id " + id + " emp id" + employeeId);
                body.setPositionId(id);
                body.setUserId(employeeId);
                // The body pairs the position id with the employee id and the INVITED status; the
                // reply arrives as a RecruitUpdateEvent in onUpdateRecruitStatus.
                body.setStatus(PositionApplication.Status.INVITED);


                apiClient.updateRecruitByToken(preferences.getAuthToken(), body);
            }
        }
    }

    @Subscribe
    public void onUpdateRecruitStatus(RecruitUpdateEvent event) {
        if (event.hasErrors()) {
            Log.d(TAG, " onLoadEmployeeDetail errors ");
            callbackHost.onApiEvent(event);
        } else {
            Log.d(TAG, " data " + new Gson().toJson(event.data()));

            if (event.data() != null) {
                // The returned status replaces the row's status. INVITED, for example, shows as
                // "Invited" on purple with the button disabled once AskViewHolder rebinds.
                String status = event.data().getStatus().toString();
                // Each response updates the row whose position id matches the returned
                // application.
                if (pendingPosition > -1) {
                    // There is no break, so every position with the returned position id is
                    // updated, not only the clicked row.
                    for (Position p : positions) {
                        if (p.getId() == event.data().getPositionId()) {
                            p.setApplicationStatus(status);
                        }
                    }

                    // notifyDataSetChanged makes every row rebind, so the new status text and
                    // colour appear.
                    askAdapter.notifyDataSetChanged();
                    recyclerViewAskToApply.invalidate();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setActionBarTitle calls the host for every non-empty title, so a context that does not
        // implement ToolbarHost fails here with ClassCastException.
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Utility methods to manage toolbar
    public void setActionBarTitle(String title) {

        // A null or empty title leaves the toolbar untouched. Otherwise the toolbar is reset,
        // titled, collapsed and locked.
        if (!TextUtils.isEmpty(title)) {
            host.resetToolbar();
            host.setTitle(title);
            host.collapseAppBar(true);
            host.lockAppBar();
        }
    }
}
