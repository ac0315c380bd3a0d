/*
 * Shows one employee's detail in four lists (work experience, education, open applications and
 * references), each paired with a text shown instead when it has no rows. Data arrives
 * asynchronously: loadEmployeeDetail fires a request through apiClient, and the @Subscribe
 * handlers take the LoadEmployeeDetailEvent, LoadStoreDetailsEvent and RecruitUpdateEvent replies,
 * passing failures to callbackHost. The positions list is shared state: the detail and store
 * handlers fill it, applicationAdapter shows it, onItemClick reads rows by adapter index to build
 * status updates, and onUpdateRecruitStatus edits or removes rows when a reply arrives. onAttach
 * must have stored the ToolbarHost, and the arguments from newInstance must be set, before
 * loadEmployeeDetail runs.
 */
package com.zalbeto.forge.main.recurits;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.zalbeto.forge.main.interview.EducationAdapter;
import com.zalbeto.forge.main.interview.EmploymentAdapter;
import com.zalbeto.forge.main.interview.ReferenceAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class RecuritEmployeeDetailFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener {
	public static final String TAG = RecuritEmployeeDetailFragment.class.getSimpleName();

	/**
	 * Argument keys used both by newInstance and by loadEmployeeDetail. If they differ, getLong
	 * returns 0 and getString returns null, so the title is skipped.
	 */
	static String userNameKey = "user_name";
	static String userIdKey = "user_id";

	@BindView(R.id.recycler_view_work_experience) RecyclerView recyclerViewWorkExperience;
	@BindView(R.id.recycler_view_education) RecyclerView recyclerViewEducation;
	@BindView(R.id.recycler_view_references) RecyclerView recyclerViewReferences;
	@BindView(R.id.recycler_view_ask_to_apply) RecyclerView recyclerViewAskToApply;

	@BindView(R.id.application_no_data) TextView tvApplicationNoData;
	@BindView(R.id.education_no_data) TextView tvEducationNoData;
	@BindView(R.id.work_experience_no_data) TextView tvWorkExperienceNoData;
	@BindView(R.id.references_no_data) TextView tvReferencesNoData;

	private EmploymentAdapter workExperienceAdapter;
	private EducationAdapter educationAdapter;
	private ApplicationAdapter applicationAdapter;
	private ReferenceAdapter referencesAdapter;

	/**
	 * Stays -1 until onLoadEmployeeDetail receives data.
	 */
	long employeeId=-1;

	private ToolbarHost host;

	/**
	 * Rows of the applications list. onItemClick and onUpdateRecruitStatus index it with adapter
	 * positions, so its order must match what applicationAdapter shows.
	 */
	private ArrayList<Position> positions;

	/**
	 * loadEmployeeDetail reads its id and name only from these arguments. A fragment made any
	 * other way has no arguments, and getArguments returns null.
	 */
	public static RecuritEmployeeDetailFragment newInstance(long userId, String userName) {
		RecuritEmployeeDetailFragment fragment = new RecuritEmployeeDetailFragment();
		Bundle args = new Bundle();
		args.putLong(userIdKey,userId);
		args.putString(userNameKey,userName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_recurit_detail, container, false /* attachToRoot */);
		// The view fields stay null until this bind, and onViewCreated uses them right after.
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Context context = getContext();

		// Every list gets the same setup: a vertical LinearLayoutManager, nested scrolling off,
		// and this fragment as its click listener. onItemClick therefore receives taps from all
		// four and tells them apart only by the tapped view's id.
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
		applicationAdapter = new ApplicationAdapter(this);
		recyclerViewAskToApply.setAdapter(applicationAdapter);

		recyclerViewReferences.setLayoutManager(new LinearLayoutManager(context));
		recyclerViewReferences.setNestedScrollingEnabled(false);
		referencesAdapter = new ReferenceAdapter(this);
		recyclerViewReferences.setAdapter(referencesAdapter);

		// The list is created before the first request, so every reply handler finds it non-null.
		positions = new ArrayList<>();
		loadEmployeeDetail();


	}

	@Override public String getLabel() { return "Employee Detail"; }


	@Subscribe
	public void onStoreDetailsEvent(LoadStoreDetailsEvent event) {
		if (event.hasErrors()) {
			// On failure, positions and the lists are left as they were, and callbackHost handles
			// the event.
			callbackHost.onApiEvent(event);
		} else {

			Store store = event.data();
			Log.d(TAG,"store "+store);
			Log.d(TAG,"store position "+store.getPositions());
			// The store's positions replace the list, and then the detail is requested again. That
			// reply appends the applied and interviewed positions after them.
			positions.clear();
			positions.addAll(store.getPositions());
			loadEmployeeDetail();
		}
	}


	/**
	 * Nothing is returned: the result comes back later as a LoadEmployeeDetailEvent, handled by
	 * onLoadEmployeeDetail.
	 */
	void loadEmployeeDetail(){
		Bundle bundle=getArguments();
		long id=bundle.getLong(userIdKey);
		// This goes through host, so onAttach must already have run.
		setActionBarTitle(bundle.getString(userNameKey));
		String token=preferences.getAuthToken();
		apiClient.loadEmployeeDetailWithPositions(token,id);
	}

	@Subscribe
	public void onLoadEmployeeDetail(LoadEmployeeDetailEvent employeeDetailEvent) {
		if (employeeDetailEvent.hasErrors()) {
			Log.d(TAG, " onLoadEmployeeDetail errors ");
			callbackHost.onApiEvent(employeeDetailEvent);
		} else {

			Log.d(TAG, " onLoadEmployeeDetail" + employeeDetailEvent.data());

			// A reply without data leaves every section unchanged.
			if (employeeDetailEvent.data() != null) {
				employeeId=employeeDetailEvent.data().getId();
				// Each section shows its list and hides its no-data text only when the field is
				// non-null and non-empty. Otherwise the reverse happens, so a null list and an
				// empty list look the same.
				if (employeeDetailEvent.data().getEmployments() != null && employeeDetailEvent.data().getEmployments().size() > 0) {
					recyclerViewWorkExperience.setVisibility(View.VISIBLE);
					tvWorkExperienceNoData.setVisibility(View.GONE);
					workExperienceAdapter.setItems(employeeDetailEvent.data().getEmployments());
				} else {
					recyclerViewWorkExperience.setVisibility(View.GONE);
					tvWorkExperienceNoData.setVisibility(View.VISIBLE);
				}

				if (employeeDetailEvent.data().getEducations() != null && employeeDetailEvent.data().getEducations().size() > 0) {
					recyclerViewEducation.setVisibility(View.VISIBLE);
					educationAdapter.setItems(employeeDetailEvent.data().getEducations());
					tvEducationNoData.setVisibility(View.GONE);
				} else {
					recyclerViewEducation.setVisibility(View.GONE);
					tvEducationNoData.setVisibility(View.VISIBLE);

				}

				if (employeeDetailEvent.data().getPositionApplications() != null && employeeDetailEvent.data().getPositionApplications().size() > 0) {
					for (PositionApplication application: employeeDetailEvent.data().getPositionApplications()){
						// Only APPLIED and INTERVIEW applications become rows. For example,
						// statuses APPLIED, ACTIVE and INTERVIEW add two rows. Each Position is
						// tagged with the status string and its application, which onItemClick
						// reads back to build the update request.
						if (application.getStatus().toString().equalsIgnoreCase("APPLIED") ||
								application.getStatus().toString().equalsIgnoreCase("INTERVIEW")){
							Position position=application.getPosition();
							position.setApplicationStatus( application.getStatus().toString());
							position.setPositionApplication(application);
							// Rows are appended, not replaced, so any store positions already in
							// the list stay in front.
							positions.add(position);
						}
					}
					// Visibility follows the size of positions after appending, not how many
					// applications matched.
					boolean hasRows = positions.size() > 0;
					recyclerViewAskToApply.setVisibility(hasRows ? View.VISIBLE : View.GONE);
					tvApplicationNoData.setVisibility(hasRows ? View.GONE : View.VISIBLE);
					applicationAdapter.setItems(positions);
				} else {
					recyclerViewAskToApply.setVisibility(View.GONE);
					tvApplicationNoData.setVisibility(View.VISIBLE);

				}

				Log.d(TAG, " employeeDetailEvent.data().getReferences()" + employeeDetailEvent.data().getReferences());

				if (employeeDetailEvent.data().getReferences() != null && employeeDetailEvent.data().getReferences().size() > 0) {
					recyclerViewReferences.setVisibility(View.VISIBLE);
					tvReferencesNoData.setVisibility(View.GONE);
					referencesAdapter.setItems(employeeDetailEvent.data().getReferences());
				} else {
					recyclerViewReferences.setVisibility(View.GONE);
					tvReferencesNoData.setVisibility(View.VISIBLE);

				}

			}
		}
	}

	/**
	 * position indexes the positions list, whichever list the tap came from. btn_status2 sends
	 * SUSPENDED only after confirmation, while btn_status advances the status at once.
	 */
	@Override public void onItemClick(View view, final int position) {
		Log.d(TAG," item view "+view+" pos "+position);
		// The request is final so the dialog's Yes listener can fill it after this method has
		// returned.
		final  PositionApplicationRequestBody request = new PositionApplicationRequestBody();

		switch (view.getId()) {
			case R.id.btn_status2:

				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("Are you sure?");
				builder.setCancelable(true);

				// Nothing is sent until Yes is tapped. The request is then filled from the row at
				// that index at that moment.
				builder.setPositiveButton("Yes, reject",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								request.setId(positions.get(position).getPositionApplication().getId());
								request.setPositionId(positions.get(position).getPositionApplication().getPositionId());
								request.setUserId(positions.get(position).getPositionApplication().getUserId());
								request.setStatus(PositionApplication.Status.SUSPENDED);
								apiClient.updateRecruit(request.getId(),request);
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});


				AlertDialog alert = builder.create();
				alert.show();

				break;

			// An APPLIED row tapped here is sent as INTERVIEW. Once that reply has marked it
			// INTERVIEW, a second tap sends ACTIVE, and that reply removes the row.
			case R.id.btn_status:
				Log.d(TAG,"status ->"+positions.get(position).getApplicationStatus());
				request.setId(positions.get(position).getPositionApplication().getId());
				request.setPositionId(positions.get(position).getPositionApplication().getPositionId());
				request.setUserId(positions.get(position).getPositionApplication().getUserId());
				if (positions.get(position).getApplicationStatus().equalsIgnoreCase("INTERVIEW")){
					request.setStatus(PositionApplication.Status.ACTIVE);
				}else{
					request.setStatus(PositionApplication.Status.INTERVIEW);
				}
				// The screen is not changed here; rows change only when onUpdateRecruitStatus gets
				// the reply.
				apiClient.updateRecruit(request.getId(),request);
				break;

			default:
				break;
		}
	}

	/**
	 * Reply to updateRecruit. Applies the returned status to the row holding the returned
	 * application.
	 */
	@Subscribe
	public void onUpdateRecruitStatus(RecruitUpdateEvent event) {
		if (event.hasErrors()) {
			Log.d(TAG, " onLoadEmployeeDetail errors ");
			callbackHost.onApiEvent(event);
		}else{
			Gson gson=new Gson();
			Log.d(TAG, " data "+gson.toJson(event.data()));

			// The reply's application id picks the row and its status the change, so a tap on
			// another row before the reply arrives doesn't redirect it.
			int selectedIndex=-1;
			// A null reply stops the loop at once, leaving -1. If several rows hold the same
			// application id, the last match wins.
			for (int i = 0; event.data() != null && i < positions.size(); i++) {
				if (positions.get(i).getPositionApplication().getId() == event.data().getId()) {
					selectedIndex=i;
				}
			}
			if (event.data() != null && selectedIndex>-1) {
				// String.valueOf turns a null status into "null", which falls to default and
				// changes nothing.
				switch (String.valueOf(event.data().getStatus())){
					case "INTERVIEW":
						// An interviewed row stays in the list, now offering "Hire".
						positions.get(selectedIndex).setApplicationStatus("INTERVIEW");
						// Only the status string changed, so the adapter is told to rebind its
						// rows to show it.
						applicationAdapter.notifyDataSetChanged();
						recyclerViewAskToApply.invalidate();
						break;
					case "ACTIVE":
						//remove from list
						positions.remove(selectedIndex);
						// Removing a row shifts later rows down by one index. The adapter gets the
						// list again so its positions match for later taps.
						applicationAdapter.setItems(positions);
						applicationAdapter.notifyDataSetChanged();
						recyclerViewAskToApply.invalidate();
						break;
					case "SUSPENDED":
						//remove from list
						positions.remove(selectedIndex);
						applicationAdapter.setItems(positions);
						applicationAdapter.notifyDataSetChanged();
						recyclerViewAskToApply.invalidate();
						break;
					default:
						break;
				}

			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		final Class<?> callbackType = ToolbarHost.class;
		// A host that doesn't implement ToolbarHost makes attaching fail at once, with both type
		// names in the message, rather than later in setActionBarTitle.
		if (callbackType.isInstance(context)) {
			host = (ToolbarHost) context;
		} else {
			String canonicalName = context.getClass().getCanonicalName();
			String requiredType = callbackType.getCanonicalName();
			throw new ClassCastException(canonicalName + " must implement " + requiredType);
		}
	}


	public void setActionBarTitle(String title) {
		// A null or empty title leaves the toolbar untouched. Otherwise it is reset, retitled,
		// collapsed and locked, in that order.
		if (!TextUtils.isEmpty(title)) {
			host.resetToolbar();
			host.setTitle(title);
			host.collapseAppBar(true);
			host.lockAppBar();
		}
	}
}
