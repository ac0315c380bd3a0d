package com.zalbeto.forge.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.catalog.OnItemClickListener;
import com.zalbeto.forge.main.catalog.StoreCatalog;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.MenuTinter;

import java.util.Calendar;

/**
 * Registers this fragment as the target of the shifts schedule-list deep link path.
 */
@DeeplinkRoute("link/shifts/schedule-list")
public class ShiftsScheduleFragment extends Fragment implements OnItemClickListener{
    public static final String TAG = "ShiftsScheduleFragment";

    @BindView(R.id.recycler_view_shifts)
    RecyclerView recyclerViewShifts;

    @BindView(R.id.scheduling_fragment_scrollable_tabs)
    TabLayout tabLayoutScheduleDates;

    DateUtils dateUtils;

    private Calendar selectedDate;

    private TabLayout.Tab selectedTab;

    private int weekOffset = 1;

    private ToolbarHost listener;

    public static Fragment newInstance() { return new ShiftsScheduleFragment(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never called, so the add-shift item would not
        // appear.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
        // Injection must finish here, before onViewCreated builds the date tabs with dateUtils.
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_shifts_schedule_list, container, false);
        ButterKnife.bind(this, v);
        Context context = v.getContext();
        recyclerViewShifts.setLayoutManager(new LinearLayoutManager(context));
        // The list shows the static StoreCatalog.items. Row clicks come back to onItemClick on
        // this fragment.
        recyclerViewShifts.setAdapter(new ShiftsScheduleAdapter(StoreCatalog.items, this));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.forge_drawer_menu_schedule));
        populateDateTabs();
    }

    /**
     * Populate the current date tab layout to reflect the first and last
     * date to be represented. This also resets the current tab
     * selected.
     */
    private void populateDateTabs() {
        tabLayoutScheduleDates.removeAllTabs();

        // Number of days between the start and end date
        int datesInRange = dateUtils.getDaysBetween(getStartDate(), getEndDate());

        // Each tab's date is the range start moved forward by the loop index. The date is stored
        // as the tab's tag, and the tab shows that date's day number and short weekday.
        for (int day = 0; day < datesInRange; day++) {
            Calendar date = getStartDate();
            date.add(Calendar.DAY_OF_MONTH, day);
            TabLayout.Tab t = tabLayoutScheduleDates.newTab();
            t.setTag(date);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, tabLayoutScheduleDates, false);
            ((TextView) view.findViewById(R.id.tab_layout_day_number)).setText(dateUtils.formatDayOfMonth(date));
            ((TextView) view.findViewById(R.id.tab_layout_day_name)).setText(dateUtils.formatShortWeekday(date));
            t.setCustomView(view);
            tabLayoutScheduleDates.addTab(t);
        }

        selectedTab = tabLayoutScheduleDates.getTabAt(0);
    }

    /**
     * Get the first day to be displayed in the schedule's tab layout.
     *
     * @return the first day to be displayed
     */
    private Calendar getStartDate() {
        // Lazily defaults to the start of today, so whichever of getStartDate or getEndDate runs
        // first sets the date.
        if (selectedDate == null) {
            selectedDate = dateUtils.getStartOfToday();
        }
        // The range starts on the Monday of the selected date's week. For example, a Wednesday
        // selection starts the tabs on the Monday.
        return dateUtils.getFirstDayOfWeek(selectedDate);
    }

    /**
     * Get the end of the date range displayed in the schedule's tab layout.
     *
     * @return the end of the displayed range
     */
    private Calendar getEndDate() {
        // Same lazy default as getStartDate, so this is safe to call on its own.
        if (selectedDate == null) {
            selectedDate = dateUtils.getStartOfToday();
        }
        // The Sunday of the selected week plus one day: the range ends at the next Monday. For
        // example, Wednesday becomes Sunday, then Monday.
        return dateUtils.addDays(dateUtils.getLastDayOfWeek(selectedDate),
                1
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shifts_schedule_fragment_menu, menu);
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.schedule_fragment_menu_add_item, R.color.white);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumed here with true. Any other item falls through to the default handling.
        if (item.getItemId() == R.id.schedule_fragment_menu_add_item) {
            AddShiftFragment fragment = AddShiftFragment.newInstance();
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), fragment, AddShiftFragment.TAG);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {
    // Even rows open the detail with the flag set
    ScheduleShiftDetailFragment frag = ScheduleShiftDetailFragment.newInstance(position,(position % 2 == 0));
    IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), frag, ScheduleShiftDetailFragment.TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must supply the toolbar. setToolbarTitle uses listener from
        // onViewCreated on, so a wrong host fails at attach time instead.
        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement "
                    + ToolbarHost.class.getCanonicalName());
        }
    }

    /**
     * Resets the toolbar before applying the title, so settings left by the previous screen do not
     * carry over.
     */
    public void setToolbarTitle(String title) {
        listener.resetToolbar();
        listener.setTitle(title);
        listener.collapseAppBar(false);
        listener.lockAppBar();
    }

    @OnClick(R.id.scheduling_fragment_back_arrow)
    protected void backClicked() {
        // Steps the range start back one week. setSelectedDate then stores the Monday of the week
        // of the value it receives.
        Calendar newStartOfWeek = dateUtils.addDays(getStartDate(), -1 * 7);
        setSelectedDate(newStartOfWeek);
    }

    @OnClick(R.id.scheduling_fragment_forward_arrow)
    protected void forwardClicked() {
        Calendar newStartOfWeek = dateUtils.addDays(getStartDate(), 7);
        setSelectedDate(newStartOfWeek);
    }

    /**
     * Stores the Monday of the argument's week, then rebuilds all date tabs from the new
     * selection.
     */
    private void setSelectedDate(Calendar calendar) {
        selectedDate = dateUtils.getFirstDayOfWeek(calendar);
        refreshRange();
    }

    private void refreshRange() {
        onDateRangeChanged(getStartDate(), getEndDate());
    }

    private void onDateRangeChanged(Calendar startDate, Calendar endDate) {
        populateDateTabs();
    }

}
