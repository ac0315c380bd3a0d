/*
 * Shows one week of shifts as a list with a tab per day, and lets the user move between weeks,
 * jump to today, pick a date or filter by availability and amount. Each change of week or filter
 * sets selectedDate, pageLinks and reloadNeeded, then calls loadShifts, which asks apiClient for
 * the week and schedules a delayed loading snackbar. The answer arrives as a LoadShiftsEvent
 * through the event bus. With reloadNeeded set, it replaces the adapter contents, scrolls and
 * rebuilds the day tabs; otherwise it appends a further page fetched by pagingScrollListener.
 * Selecting a tab scrolls the list to that day, and clicking an item opens that shift's details.
 */
package com.zalbeto.forge.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.zalbeto.forge.R;
import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.api.options.Order;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.DiffUtilCompatibleModel;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.concrete.LoadShiftsEvent;
import com.zalbeto.forge.list.adapter.BaseListAdapter;
import com.zalbeto.forge.list.adapter.ShiftAdapter;
import com.zalbeto.forge.list.scroll.EndlessScrollListener;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.MenuTinter;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ShiftsBottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own item click, filter and date picker listener, so the adapter, the bottom sheet
 * and the picker all report back into the same selection state.
 */
@DeeplinkRoute("link/shifts/list")
public class ScheduleFragment extends LayoutReadyFragment implements BaseListAdapter.OnItemClickListener, ShiftsBottomSheetDialog.FilterListener, DatePickerFragment.DatePickerListener {

  public static final String TAG = ScheduleFragment.class.getCanonicalName();

  /**
   * Filled by the app component in onCreate, so these are null before that call and cannot be used
   * in field initializers.
   */
  @Inject ResourceUtils resourceUtils;
  @SuppressWarnings("WeakerAccess") @Inject DateUtils dateUtils;
  /**
   * Records which app education sequences are done; onLayoutReady reads and writes the SCHEDULING
   * status here.
   */
  @SuppressWarnings("WeakerAccess") @Inject PreferenceStore educationPreferences;

  /**
   * Set by ButterKnife in onCreateView and valid only while that view exists.
   */
  @BindView(R.id.shifts_list_fragment_shifts_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.schedule_fragment_progress_bar) ProgressBar progressBar;
  @BindView(R.id.scheduling_fragment_scrollable_tabs) TabLayout tabLayout;
  @SuppressWarnings("WeakerAccess") @BindView(R.id.schedule_fragment_week_indicator) TextView weekIndicator;

  private ShiftsBottomSheetDialog filterDialog;
  /**
   * Amount filter sent with each first-page request; starts at 0 and changes only in
   * onFiltersApplied.
   */
  private double filterAmount;
  /**
   * Tab currently styled as selected; null when setupTabs made no tabs.
   */
  private TabLayout.Tab selectedTab;
  private ShiftAdapter shiftAdapter;
  private LinearLayoutManager layoutManager;

  /**
   * Links of the last loaded page. Null stops paging, and setSelectedDate, the Today item and
   * onFiltersApplied clear it so a next link from an old week or filter is not followed.
   */
  private PageLinks pageLinks;
  /**
   * Kept because an indefinite snackbar never hides by itself; dismissSnackbar closes it when
   * loading ends or the view goes away.
   */
  private Snackbar loadingSnackbar;

  /**
   * Date the shown week is derived from. It is null until getWeekStart or getWeekEnd sets it to
   * the start of today, and setSelectedDate and the Today item store a week's first day.
   */
  private Calendar selectedDate;
  /**
   * When true, the next successful LoadShiftsEvent replaces the list and rebuilds the tabs; when
   * false, its data is appended as a further page.
   */
  private boolean reloadNeeded = true;
  /**
   * Availability filter sent with each first-page request and replaced by onFiltersApplied.
   */
  private List<Shift.Availability> availabilities = ShiftsBottomSheetDialog.defaultAvailabilities;

  public static ScheduleFragment newInstance() {
    return new ScheduleFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
    // Must run before onStart, which passes dateUtils to the adapter and reads the week range
    // through it.
    ForgeApplication.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.schedule_fragment, container, false);
    // Sets the @BindView fields and wires the back and forward arrows to backClicked and
    // forwardClicked.
    ButterKnife.bind(this, layout);
    return layout;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    updateToolbar();
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A new dialog is made on each start; the chosen filter values live on in availabilities and
    // filterAmount.
    initFilterDialog();
    setupList();
    // Hides the list behind an indeterminate progress bar until the first LoadShiftsEvent calls
    // hideLoading.
    showLoading();
    // The adapter is new, so the next result must replace the list and rebuild the tabs.
    reloadNeeded = true;
    loadShifts();
  }

  @Override
  public void onDestroyView() {
    // Cancels a pending snackbar post before the view is torn down, so no snackbar appears for a
    // destroyed view, then closes one already showing.
    resetToolbar();
    cancelLoadingIndicator();
    dismissSnackbar();
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On becoming visible after a hide, refreshes the toolbar and reloads the current week in
    // full; pageLinks is not cleared here but is replaced by the result.
    if (!hidden) {
      updateToolbar();
      reloadNeeded = true;
      loadShifts();
    }
  }

  // Shows the loading snackbar.
  private Runnable loadingRunnable = () -> {
    showLoadingSnackbar();
  };


  /**
   * Keeps selectedTab and the tab styling in step with the TabLayout and scrolls the list to the
   * chosen day.
   */
  private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      selectedTab = tab;

      // Style the selected tab
      selectTab(selectedTab);

      // Grab selected date and scroll to the date in the list
      Calendar date = getSelectedTabDate();
      // indexOfDate gives -1 when the day has no row, and the scroll then goes to the top of the
      // list.
      int index = shiftAdapter.indexOfDate(date);
      int scrollIndex = index == -1 ? 0 : index;
      // A snap preference of -1 is LinearSmoothScroller.SNAP_TO_START, so the day's row ends at
      // the top of the list instead of just coming into view.
      LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
        @Override
        protected int getVerticalSnapPreference() {
          return -1;
        }
      };
      scroller.setTargetPosition(scrollIndex);
      layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      deselectTab(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
  };


  /**
   * Stepping from getWeekStart rather than selectedDate keeps whole-week moves even when
   * selectedDate is a mid-week today; setSelectedDate then reduces the result to its week's first
   * day again.
   */
  @OnClick(R.id.scheduling_fragment_back_arrow)
  protected void backClicked() {
    // Go back one week
    setSelectedDate(dateUtils.addDays(getWeekStart(), -7));
  }

  @OnClick(R.id.scheduling_fragment_forward_arrow)
  protected void forwardClicked() {
    // Go forward one week
    setSelectedDate(dateUtils.addDays(getWeekStart(), 7));
  }

  /**
   * Initializes the filter options bottom dialog.
   */
  private void initFilterDialog() {
    filterDialog = ShiftsBottomSheetDialog.newInstance(this);
  }

  /**
   * Starts the list page, registering listener and binding adapter to list.
   */
  private void setupList() {

    // Shifts are matched by id and ordered by start time, and clicks on rows come back to
    // onItemClick.
    shiftAdapter = new ShiftAdapter(Shift.shiftIdComparator, Shift.shiftStartingTimeComparator, dateUtils, this);

    recyclerView.setAdapter(shiftAdapter);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    // The paging listener must get the same layout manager instance the RecyclerView uses.
    pagingScrollListener.setLayoutManager(layoutManager);
    recyclerView.addOnScrollListener(pagingScrollListener);
    // Added before any tabs exist, so tabs created and selected later in setupTabs fire
    // onTabSelected.
    tabLayout.addOnTabSelectedListener(tabListener);
  }

  /**
   * Builds one tab per day from getWeekStart up to getWeekEnd, tags each tab with its Calendar,
   * then selects and styles the first. With a tab count of zero, selectedTab is null, and
   * getTabDate and selectTab both accept null.
   */
  private void setupTabs() {

    // Clear existing tabs first to ensure no duplicates
    tabLayout.removeAllTabs();

    // Get tab count and set up tabs
    int tabCount = dateUtils.getDaysBetween(getWeekStart(), getWeekEnd());

    // Tab i is tagged with getWeekStart plus i days; for example, i = 2 gives the week's third
    // day.
    for (int i = 0; i < tabCount; i++) {

      // Set up day and tab
      Calendar day = getWeekStart();
      day.add(Calendar.DAY_OF_MONTH, i);

      TabLayout.Tab tab = tabLayout.newTab();
      // The tag holds the day's Calendar, which getTabDate casts back when a tab is selected.
      tab.setTag(day);

      // Update UI
      View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, tabLayout, false);
      ((TextView) tabView.findViewById(R.id.tab_layout_day_number)).setText(dateUtils.formatDayOfMonth(day));
      ((TextView) tabView.findViewById(R.id.tab_layout_day_name)).setText(dateUtils.formatShortWeekday(day));
      tab.setCustomView(tabView);
      tabLayout.addTab(tab);
    }

    // Select first day
    selectedTab = tabLayout.getTabAt(0);

    // Update UI for the first day
    updateWeekIndicator(getTabDate(selectedTab));
    selectTab(selectedTab);
  }

  /**
   * Loads the shifts for the selected range.
   */
  private void loadShifts() {
    // Always requests the whole week around selectedDate; the result is handled by
    // onLoadShiftsEvent.
    fetchShifts(getWeekStart(), getWeekEnd());
  }

  /**
   * Loads the shifts in the given date range.
   */
  private void fetchShifts(Calendar startDate, Calendar endDate) {
    scheduleLoadingIndicator();
    // The result comes back later as a LoadShiftsEvent; the current availabilities and
    // filterAmount go with each first-page request.
    apiClient.loadShifts(startDate, endDate, Order.ASC, availabilities, filterAmount);
  }

  /**
   * Gets the start date of the selected range, defaulting the selection to today.
   */
  private Calendar getWeekStart() {
    if (selectedDate == null) selectedDate = dateUtils.getStartOfToday();
    // The first call also sets selectedDate, so getWeekEnd and later loads use the same date.
    return dateUtils.getFirstDayOfWeek(selectedDate);
  }

  /**
   * Gets the date of the supplied tab.
   */
  private Calendar getTabDate(TabLayout.Tab tab) {
    return tab != null ? (Calendar) tab.getTag() : null;
  }

  /**
   * Gets the date of the current tab.
   */
  private Calendar getSelectedTabDate() {
    return getTabDate(selectedTab);
  }

  /**
   * Gets the end date of the selected range, defaulting the selection to today.
   */
  private Calendar getWeekEnd() {
    if (selectedDate == null) selectedDate = dateUtils.getStartOfToday();
    // Goes one day past the week's last day, so the range given to the API, the adapter and
    // setupTabs ends just after the week.
    return dateUtils.addDays(dateUtils.getLastDayOfWeek(selectedDate), 1);
  }

  /**
   * Shows the loading indicator while the list is loading.
   */
  private void showLoading() {
    // Used only from onStart; later reloads keep the list visible and rely on the delayed snackbar
    // instead.
    recyclerView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    progressBar.setIndeterminate(true);
  }

  private void hideLoading() {
    recyclerView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }

  private void showLoadingSnackbar() {
    // If callbackHost is null, no snackbar is shown and loadingSnackbar stays null, so
    // dismissSnackbar does nothing.
    if (callbackHost != null) {
      // Kept so dismissSnackbar can close it, since LENGTH_INDEFINITE never hides by itself.
      loadingSnackbar = callbackHost.showSnackbar(R.string.forge_loading_indicator_text, Snackbar.LENGTH_INDEFINITE);
    }
  }

  private void dismissSnackbar() {
    if (loadingSnackbar != null) {
      loadingSnackbar.dismiss();
      // Cleared so a second dismiss, for example from onDestroyView after a result, does nothing.
      loadingSnackbar = null;
    }
  }

  /**
   * Schedules the loading snackbar to appear after a short delay.
   */
  private void scheduleLoadingIndicator() {
    // The snackbar appears only if the request is still running after 200 ms; onLoadShiftsEvent
    // and onDestroyView remove the post first.
    handler.postDelayed(loadingRunnable, 200);
  }

  /**
   * Cancels the pending loading snackbar.
   */
  private void cancelLoadingIndicator() {
    // Removes every pending post of loadingRunnable, including repeats from overlapping loads.
    handler.removeCallbacks(loadingRunnable);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.schedule_fragment_menu, menu);
    MenuTinter.tintMenuIcon(getContext(), menu, R.id.schedule_fragment_menu_today_item, R.color.white);
    MenuTinter.tintMenuIcon(getContext(), menu, R.id.schedule_fragment_menu_date_item, R.color.white);
    MenuTinter.tintMenuIcon(getContext(), menu, R.id.schedule_fragment_menu_filter_item, R.color.white);

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onLayoutReady() {
    // Show education
    if (!educationPreferences.hasAppEducationStatus(User.AppEducationStatus.SCHEDULING)) {
      // Point at the overflow menu when any item is not shown in the toolbar
      boolean showOverflowButton = false;
      List<TapTarget> educationItems = new ArrayList<>();

      // findViewById finds only items shown as toolbar actions. Items moved into the overflow menu
      // return null and are pointed at through the overflow button instead.
      if (host.getToolbar().findViewById(R.id.schedule_fragment_menu_today_item) != null) {
        educationItems.add(
            TapTarget.forToolbarMenuItem(
                host.getToolbar(),
                R.id.schedule_fragment_menu_today_item,
                getString(R.string.tap_target_view_schedule_today_title),
                getString(R.string.tap_target_view_schedule_today_description)
            ).targetCircleColor(R.color.white)
                .dimColor(R.color.black_10)
                .outerCircleColor(R.color.purple));
      } else {
        showOverflowButton = true;
      }

      if (host.getToolbar().findViewById(R.id.schedule_fragment_menu_date_item) != null) {
        educationItems.add(
            TapTarget.forToolbarMenuItem(
                host.getToolbar(),
                R.id.schedule_fragment_menu_date_item,
                getString(R.string.tap_target_view_schedule_date_title),
                getString(R.string.tap_target_view_schedule_date_description)
            ).targetCircleColor(R.color.white)
                .dimColor(R.color.black_10)
                .outerCircleColor(R.color.purple));
      } else {
        showOverflowButton = true;
      }

      if (host.getToolbar().findViewById(R.id.schedule_fragment_menu_filter_item) != null) {
        educationItems.add(
            TapTarget.forToolbarMenuItem(
                host.getToolbar(),
                R.id.schedule_fragment_menu_filter_item,
                getString(R.string.tap_target_view_schedule_filter_title),
                getString(R.string.tap_target_view_schedule_filter_description)
            ).targetCircleColor(R.color.white)
                .dimColor(R.color.black_10)
                .outerCircleColor(R.color.purple));
      } else {
        showOverflowButton = true;
      }

      if (showOverflowButton) {
        educationItems.add(
            TapTarget.forToolbarOverflow(
                host.getToolbar(),
                getString(R.string.tap_target_view_generic_overflow_title),
                getString(R.string.tap_target_view_generic_overflow_description)
            ).targetCircleColor(R.color.white)
                .dimColor(R.color.black_10)
                .outerCircleColor(R.color.purple));
      }

      // continueOnCancel moves on to the next target when one is dismissed. Only onSequenceFinish
      // records SCHEDULING, so a sequence left unfinished is shown again on a later layout.
      new TapTargetSequence(getActivity())
          .targets(educationItems)
          .listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
              educationPreferences.addAppEducationStatus(User.AppEducationStatus.SCHEDULING);
            }

            @Override
            public void onSequenceCanceled(TapTarget view) {

            }

            @Override
            public void onSequenceStep(TapTarget view, boolean userInitiated) {

            }
          })
          .continueOnCancel(true)
          .start();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Sets the state directly with the same effect as setSelectedDate: paging cleared, a full
      // reload forced, and this week's first day selected.
      case R.id.schedule_fragment_menu_today_item:
        reloadNeeded = true;
        pageLinks = null;
        selectedDate = dateUtils.getFirstDayOfWeek(dateUtils.getStartOfToday());

        screenTracker.trackTodayButtonClicked();
        loadShifts();
        return true;
      case R.id.schedule_fragment_menu_date_item:
        screenTracker.trackPickDateButtonClicked();
        // Opens the picker at the current selectedDate with the earliest selectable date as lower
        // bound; the choice comes back through onDateSelected.
        DatePickerFragment.newInstance(
            3,
            null,
            null,
            dateUtils,
            this,
            selectedDate,
            dateUtils.getEarliestSelectableDate(),
            null,
            true
        ).show(getActivity().getSupportFragmentManager(), null);
        return true;
      case R.id.schedule_fragment_menu_filter_item:
        screenTracker.trackFilterButtonClicked();
        // The dialog reports the chosen filters back through onFiltersApplied.
        filterDialog.show(getActivity().getSupportFragmentManager(), ShiftsBottomSheetDialog.tag);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /*
   *  List fetch result
   */

  @Subscribe
  public void onLoadShiftsEvent(LoadShiftsEvent event) {
    // On error the host handles the event, and paging, the progress bar and the snackbar are all
    // released so the screen does not stay in a loading state.
    if (event.hasErrors()) {
      callbackHost.onApiEvent(event);
      pagingScrollListener.setLoading(false);
      hideLoading();
      cancelLoadingIndicator();
      dismissSnackbar();
    } else {
      // Stored for pagingScrollListener; a page without a next link ends paging for this week.
      pageLinks = event.getPageLinks();
      screenTracker.trackShiftsLoaded(true, availabilities);

      pagingScrollListener.setLoading(false);
      if (reloadNeeded) {
        // A full reload replaces the list for the week range; the raw List cast passes the event
        // data through unchecked.
        shiftAdapter.setShifts(getWeekStart(), getWeekEnd(), (List) event.data());

        // On the first load selectedDate is today, so the list opens at today's row; after the
        // arrows, the picker or the Today item it is the week's first day. A -1 falls back to the
        // top.
        int index = shiftAdapter.indexOfDate(selectedDate);
        int scrollIndex = index == -1 ? 0 : index;
        layoutManager.scrollToPositionWithOffset(scrollIndex, 0);
        // Tabs are rebuilt after the adapter holds the new week, so a tab selection scrolls
        // against the current rows.
        setupTabs();

        // Cleared so that pages loaded by scrolling are appended instead of replacing the week.
        reloadNeeded = false;
      } else {
        // Later pages go to addShifts together with the week end and are appended to the rows
        // already shown.
        shiftAdapter.addShifts(getWeekEnd(), (List) event.data());
      }

      hideLoading();
      cancelLoadingIndicator();
      dismissSnackbar();
    }
  }

  /**
   * Updates the week indicator at the top of the screen.
   */
  private void updateWeekIndicator(Calendar date) {
    // The label covers first through last day of the week inclusive, whereas getWeekEnd is one day
    // later.
    Calendar begin = dateUtils.getFirstDayOfWeek(date);
    Calendar end = dateUtils.getLastDayOfWeek(date);
    weekIndicator.setText(dateUtils.formatDateRange(getResources(), begin, end));
  }

  /**
   * Styles the given tab as selected.
   */
  private void selectTab(TabLayout.Tab tab) {
    // Style the view
    styleTab(tab, ContextCompat.getColor(getContext(), R.color.black), Typeface.BOLD);
  }

  /**
   * Styles the given tab as not selected.
   */
  private void deselectTab(TabLayout.Tab tab) {
    // Style the view
    styleTab(tab, ContextCompat.getColor(getContext(), R.color.black_50), Typeface.NORMAL);
  }

  /**
   * Stylizes the tab based on selected status.
   */
  private void styleTab(TabLayout.Tab tab, int color, int bold) {
    // A null tab, as when setupTabs made no tabs, is ignored.
    if (tab != null) {
      View customView = tab.getCustomView();
      assert customView != null;
      TextView dayName = customView.findViewById(R.id.tab_layout_day_name);
      dayName.setTextColor(color);
      // Typeface.create derives the bold or normal form of the current face. Passing the style to
      // setTypeface as well lets the view fake bold when the face lacks it.
      dayName.setTypeface(Typeface.create(dayName.getTypeface(), bold), bold);
      TextView dayNumber = customView.findViewById(R.id.tab_layout_day_number);
      dayNumber.setTextColor(color);
      dayNumber.setTypeface(Typeface.create(dayName.getTypeface(), bold), bold);
    }
  }

  /**
   * When the scroll listener asks for more rows, requests the next page if the last response
   * linked one; otherwise it only clears the loading flag.
   */
  private EndlessScrollListener pagingScrollListener = new EndlessScrollListener() {
    @Override
    public void onLoadMore() {
      if (pageLinks != null && pageLinks.getNext() != null) {
        scheduleLoadingIndicator();
        // Handled by onLoadShiftsEvent; with reloadNeeded false the page is appended to the list.
        apiClient.loadNextShifts(pageLinks, Order.ASC);
      } else {
        setLoading(false);
      }
    }
  };

  @Override
  public void onItemClick(View view, int position) {
    // Only Shift rows open details; any other row type in the adapter is ignored.
    DiffUtilCompatibleModel item = shiftAdapter.getItem(position);
    if (item instanceof Shift) {
      Shift shift = (Shift) item;
      // Shifts flagged as generated are opened by their series and template ids, others by their
      // own id.
      ShiftDetailsFragment fragment = !shift.isGenerated()
          ? ShiftDetailsFragment.newInstance(shift.getId())
          : ShiftDetailsFragment.newInstanceForSeries(shift.getSeriesId(), shift.getTemplateId());
      IntentUtils.executeMainActivityFragmentHideShowTransaction(getActivity(), fragment, ShiftDetailsFragment.TAG);
    }
  }

  /**
   * Updates the toolbar back to schedule view.
   */
  public void updateToolbar() {
    host.setTitle(getString(R.string.forge_drawer_menu_schedule));
    host.resetToolbar();
    host.collapseAppBar(true);
    host.lockAppBar();
  }

  public void resetToolbar() {
    host.resetToolbar();
    host.collapseAppBar(true);
    host.resetToolbar();
  }

  /*
   *  Filter Dialog Listener
   */

  @Override
  public void onFiltersApplied(List<Shift.Availability> availabilities, double totalGoal) {
    // New filters make the loaded pages stale, so paging is reset and the current week is reloaded
    // in full with them.
    reloadNeeded = true;
    pageLinks = null;
    filterAmount = totalGoal;
    this.availabilities = availabilities;
    loadShifts();
  }

    /*
     * Date Picker Listener
     */

  @Override
  public void onDateSelected(int mode, DatePicker picker, int year, int month, int dayOfMonth) {
    // Starts from the start of today so the time fields are those of a day start, then sets the
    // picked date; month is zero-based in both DatePicker and Calendar.
    Calendar selectedCalendar = dateUtils.getStartOfToday();
    selectedCalendar.set(year, month, dayOfMonth);
    setSelectedDate(selectedCalendar);
  }

  /*
   *  Helpers
   */

  private void setSelectedDate(Calendar date) {
    // Reduces any date to its week's first day; for example, a picked Thursday selects the week
    // containing it, and the list then opens at that week's first row.
    pageLinks = null;
    reloadNeeded = true;
    selectedDate = dateUtils.getFirstDayOfWeek(date);
    loadShifts();
  }

  /**
   * Gets the analytics screen name identifying the ScheduleFragment.
   **/
  @Override
  public String getLabel() {
    return "Scheduling";
  }
}
