/*
 * Shows the details of one shift. The list position and completion flag it was created with decide
 * what it shows, and its host must implement ToolbarHost. onAttach checks and keeps the host, and
 * onCreateView binds the views. onViewCreated reads the arguments, sets a 1-based toolbar title,
 * shows either the status card or the add-team-member text, and fills the team member list. Before
 * building that list it writes StoreCatalog.itemCount, a static field, so the change is visible to
 * any other code that uses StoreCatalog.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.catalog.StoreCatalog;
import com.zalbeto.forge.util.MenuTinter;

@DeeplinkRoute("link/shifts/details")
public class ScheduleShiftDetailFragment extends Fragment {

    public static final String TAG = "ScheduleShiftDetailFragment";
    /**
     * The host activity, set in onAttach; null before attach.
     */
    private ToolbarHost callbacks;
    @BindView(R.id.recycler_view_team_member)
    RecyclerView recyclerView;
    @BindView(R.id.shift_details_status_view_card)
    RelativeLayout shiftDetailsStatusViewCard;
    @BindView(R.id.text_view_add_team_member)
    TextView textViewAddTeamMember;
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static String ARG_POSITION = "detail_poisition";
    private static String ARG_IS_COMPLETED = "is_completed";
    private int position;
    private boolean isCompleted;

    /**
     * Create through this factory, because onViewCreated reads both values from the bundle it
     * sets.
     */
    public static ScheduleShiftDetailFragment newInstance(int position, boolean isCompleted) {
        ScheduleShiftDetailFragment fragment = new ScheduleShiftDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_IS_COMPLETED, isCompleted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_schedule_shift_detail, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without ToolbarHost fails here at attach time, before any toolbar call.
        if (!(context instanceof ToolbarHost)) {
            throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + ToolbarHost.class.getCanonicalName());
        }
        callbacks = (ToolbarHost) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        position = bundle.getInt(ARG_POSITION);
        isCompleted = bundle.getBoolean(ARG_IS_COMPLETED);
        // The stored position is 0-based; for example, 0 gives the title "Shift Detail 1".
        position = position + 1;
        setToolbarTitle("Shift Detail " + position);
        applyStatusVisibility();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        StoreCatalog.itemCount = 4;
        recyclerView.setAdapter(new SubTeamMemberAdapter(StoreCatalog.items, 0));
    }

    private void applyStatusVisibility() {
        // Exactly one of the two views is visible: the status card for completed shifts, the
        // add-team-member text otherwise.
        if (isCompleted){
            shiftDetailsStatusViewCard.setVisibility(View.VISIBLE);
            textViewAddTeamMember.setVisibility(View.GONE);
        }else{
            textViewAddTeamMember.setVisibility(View.VISIBLE);
            shiftDetailsStatusViewCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shifts_schedule_details_menu, menu);
        // Colors the cancel booking item's title red.
        MenuTinter.colorMenuTitle(getContext(), menu, R.id.schedule_detail_cancel_booking, Color.RED);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setToolbarTitle(String title){
        // Uses callbacks, so it may only be called after onAttach.
        callbacks.resetToolbar();
        callbacks.setTitle(title);
        callbacks.collapseAppBar(true);
        callbacks.lockAppBar();
    }
}
