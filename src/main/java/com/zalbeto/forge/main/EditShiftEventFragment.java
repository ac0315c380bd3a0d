/*
 * Edits one shift event. It builds a ShiftEventRequestBody from the ShiftEvent passed in the
 * arguments, or a blank one for the current user, fills the form from it in loadData and writes
 * the form back into it in saveData. Date and time fields are not typed into: focusing or clicking
 * one opens a DatePickerFragment or TimePickerFragment. The chosen value comes back through
 * onDateSelected or onTimeChosen, which put the Calendar in the field's tag and a formatted string
 * in its text. Save and delete go through apiClient, and their results arrive as
 * ShiftEventUpdateEvent or ShiftEventDeleteEvent bus events: errors go to the host, and success
 * pops this fragment off the back stack.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shift.ShiftTemplate;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.data.shiftevent.ShiftEventRequestBody;
import com.zalbeto.forge.events.concrete.ShiftEventDeleteEvent;
import com.zalbeto.forge.events.concrete.ShiftEventUpdateEvent;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ForgeEditText;
import com.zalbeto.forge.view.TimePickerFragment;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class EditShiftEventFragment extends BaseEditInfoFragment implements
        BaseEditInfoFragment.DeleteConfirmListener,
        DatePickerFragment.DatePickerListener,
        TimePickerFragment.TimeSetListener {

    public static final String TAG = EditShiftEventFragment.class.getCanonicalName();

    @BindView(R.id.edit_shift_event_fragment_start_time)
    @NotEmpty
    ForgeEditText startTimeField;

    @BindView(R.id.edit_shift_event_fragment_end_time)
    @NotEmpty
    ForgeEditText endTimeField;

    @BindView(R.id.edit_shift_event_fragment_start_date)
    @NotEmpty
    ForgeEditText startDateField;

    @BindView(R.id.edit_shift_event_fragment_all_day_switch)
    Switch allDaySwitch;

    @BindView(R.id.edit_shift_event_fragment_reason)
    Spinner reasonField;

    @BindView(R.id.edit_shift_event_fragment_repeat_button)
    ToggleButton repeatButton;

    @BindView(R.id.edit_shift_event_fragment_repeat_container)
    LinearLayout repeatContainer;

    @BindView(R.id.edit_shift_event_fragment_checkbox_sunday)
    CheckBox checkBoxSunday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_monday)
    CheckBox checkBoxMonday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_tuesday)
    CheckBox checkBoxTuesday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_wednesday)
    CheckBox checkBoxWednesday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_thursday)
    CheckBox checkBoxThursday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_friday)
    CheckBox checkBoxFriday;

    @BindView(R.id.edit_shift_event_fragment_checkbox_saturday)
    CheckBox checkBoxSaturday;

    @BindView(R.id.edit_shift_event_fragment_end_date)
    @NotEmpty
    ForgeEditText endDateField;

    /**
     * Holds the weekdays the request body had when this fragment was created; saveData hands them
     * to update next to the set built from the checkboxes, so both the earlier and the current
     * choice reach the body.
     */
    Set<ShiftTemplate.DayOfWeek> weekdays;

    /**
     * Working copy that loadData reads from and saveData writes into; onValidationSucceeded sends
     * this same object, and onConfirm uses its id for the delete.
     */
    private ShiftEventRequestBody requestBody;

    @Override
    public String getLabel() {
        return "Shift Event Details";
    }

    /**
     * Passing null yields a fragment for creating a new shift event, as onCreate then builds an
     * empty body.
     */
    public static EditShiftEventFragment newInstance(ShiftEvent requestBody) {
        Bundle bundle = new Bundle();
        EditShiftEventFragment fragment = new EditShiftEventFragment();

        bundle.putSerializable(MODEL_KEY, requestBody);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything below, so repository and the other injected members are
        // set by the time this method reads the user id.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // newInstance always sets an arguments bundle, so it exists whenever the fragment is built
        // through it, though the model inside may be null.
        assert getArguments() != null;
        ShiftEvent shiftEvent = (ShiftEvent) getArguments().getSerializable(MODEL_KEY);

        // No model means a new event owned by the current user; otherwise the existing event is
        // converted into an editable request body.
        if (shiftEvent == null) {
            requestBody = new ShiftEventRequestBody(this.repository.getUserId());
        } else {
            requestBody = shiftEvent.toRequestBody(ShiftEventRequestBody.class);
        }

        weekdays = requestBody.getWeekdays();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.edit_shift_event_fragment, container, false);

        // Binding fills every @BindView field and wires the @OnClick and @OnCheckedChanged
        // handlers, so onViewCreated, which uses those fields, must come after it.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        startTimeField.setOnClickListener(startTimeClickListener);
        // Gaining focus is turned into a click, so reaching the field by focus traversal opens the
        // same picker a tap would.
        startTimeField.setOnFocusChangeListener((v, hasFocus) -> onStartTimeFocusChanged(v, hasFocus));

        endTimeField.setOnClickListener(endTimeClickListener);
        endTimeField.setOnFocusChangeListener((v, hasFocus) -> onEndTimeFocusChanged(v, hasFocus));

        startDateField.setOnClickListener(startDateClickListener);
        startDateField.setOnFocusChangeListener((v, hasFocus) -> onStartDateFocusChanged(v, hasFocus));

        // The spinner shows display strings whose positions are mapped to ShiftEvent.Reason by
        // ordinal in saveData and loadData, so this array must list reasons in the enum's order.
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(getContext(),
            android.R.layout.simple_list_item_1,
            getResources().getStringArray(R.array.shift_event_reason_display_values));
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonField.setAdapter(reasonAdapter);

        endDateField.setOnClickListener(endDateClickListener);
        endDateField.setOnFocusChangeListener((v, hasFocus) -> onEndDateFocusChanged(v, hasFocus));

        super.onViewCreated(view, savedInstanceState);

        this.host.setTitle(getString(R.string.edit_shift_event_fragment_toolbar_title));

        // A new resource has nothing on the server to delete, so the delete button is hidden;
        // INVISIBLE keeps the space it takes in the layout.
        if (requestBody.isNewResource()) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    private void onStartTimeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            startTimeField.performClick();
        }
    }

    private void onEndTimeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            endTimeField.performClick();
        }
    }

    private void onStartDateFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            startDateField.performClick();
        }
    }

    private void onEndDateFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            endDateField.performClick();
        }
    }


    /* User Flow action listeners */

    View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current tag seeds the picker; when the field has no value yet the tag is null
            // and DatePickerFragment chooses the initial date itself.
            String title = getString(R.string.start_date_dialog_title);
            String subTitle = getString(R.string.start_date_dialog_subtitle);
            // request code 3: start date picker
            DatePickerFragment
                    .newInstance(
                            3,
                            title, subTitle, dateUtils,
                            EditShiftEventFragment.this,
                            ((Calendar) startDateField.getTag()),
                            null, null, true)
                    .show(getFragmentManager(), null);
            // Focus is cleared after the dialog is shown so that the next time the field gains
            // focus the focus listener fires again and reopens the picker.
            startDateField.clearFocus();
        }
    };

    View.OnClickListener startTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Time and date callbacks use separate request codes: here start time is 2 and end
            // time 1, while dates use 3 for start and 2 for end.
            Calendar calendarTag = (Calendar) startTimeField.getTag();

            // With no tag yet the dialog opens at the current time, e.g. at 14:37 it opens with
            // hour 14 and minute 37.
            int hour = calendarTag != null ? calendarTag.get(Calendar.HOUR_OF_DAY) : dateUtils.getToday().get(Calendar.HOUR_OF_DAY);
            int minute = calendarTag != null ? calendarTag.get(Calendar.MINUTE) : dateUtils.getToday().get(Calendar.MINUTE);

            // request code 2: start time picker
            TimePickerFragment startTimePicker = TimePickerFragment.newInstance(
                    2,
                    getString(R.string.start_time_dialog_title),
                    getString(R.string.start_time_dialog_subtitle),
                    EditShiftEventFragment.this,
                    hour,
                    minute);
            startTimePicker.show(getFragmentManager(), null);
            startTimeField.clearFocus();
        }
    };

    View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passing the start date's tag as the lower bound means that, if no start date is set
            // yet, the end date picker opens with a null bound.
            String title = getString(R.string.end_date_dialog_title);
            String subTitle = getString(R.string.end_date_dialog_subtitle);

            // request code 2: end date picker, bounded by the start date
            DatePickerFragment
                    .newInstance(
                            2,
                            title, subTitle, dateUtils,
                            EditShiftEventFragment.this,
                            ((Calendar) endDateField.getTag()),
                            ((Calendar) startDateField.getTag()),
                            null, true)
                    .show(getFragmentManager(), null);
            endDateField.clearFocus();
        }
    };
    View.OnClickListener endTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar calendarTag = (Calendar) endTimeField.getTag();

            int hour = calendarTag != null ? calendarTag.get(Calendar.HOUR_OF_DAY) : dateUtils.getToday().get(Calendar.HOUR_OF_DAY);
            int minute = calendarTag != null ? calendarTag.get(Calendar.MINUTE) : dateUtils.getToday().get(Calendar.MINUTE);

            // request code 1: end time picker
            TimePickerFragment endTimePicker = TimePickerFragment.newInstance(
                    1,
                    getString(R.string.end_time_dialog_title),
                    getString(R.string.end_time_dialog_subtitle),
                    EditShiftEventFragment.this,
                    hour,
                    minute);
            endTimePicker.show(getFragmentManager(), null);
            endTimeField.clearFocus();
        }
    };

    /**
     * Turning all-day on fills both time fields: start becomes the start of today and end the
     * start of tomorrow minus one minute, which shows 23:59 on an ordinary day. Turning it off
     * clears text and tag of both, so any times picked before are dropped.
     */
    @OnCheckedChanged(R.id.edit_shift_event_fragment_all_day_switch)
    protected void onAllDayCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Despite its name, now holds midnight at the start of today, not the current time.
            Calendar now = this.dateUtils.getStartOfToday();

            // Setting startTime
            startTimeField.setText(dateUtils.formatTime(now));
            startTimeField.setTag(now);

            // Setting endTime
            Calendar tomorrow = dateUtils.addDays(dateUtils.getStartOfToday(), 1);
            // Tomorrow at 00:00 minus one minute lands on the last minute of today, e.g. 23:59.
            Calendar nowMinusOne = dateUtils.addMinutes(dateUtils.getStartOfDay(tomorrow), -1);
            endTimeField.setText(dateUtils.formatTime(nowMinusOne));
            endTimeField.setTag(nowMinusOne);
        } else {
            endTimeField.setTag(null);
            endTimeField.setText(null);
            startTimeField.setTag(null);
            startTimeField.setText(null);
        }
    }

    /**
     * GONE removes the weekday boxes from the layout, but their checked state stays and saveData
     * still reads it when repeat is off.
     */
    @OnCheckedChanged(R.id.edit_shift_event_fragment_repeat_button)
    protected void onRepeatCheckChanged(boolean isChecked) {
        if (isChecked) {
            repeatContainer.setVisibility(View.VISIBLE);
        } else {
            repeatContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.action_buttons_cancel_button)
    protected void cancelButtonClicked() { super.confirmLeave(false); }

    /**
     * Passing this registers the fragment as the DeleteConfirmListener, so onConfirm runs only
     * after the user confirms.
     */
    @OnClick(R.id.action_buttons_delete_button)
    protected void deleteClicked() { super.confirmDelete(this); }

    @Override
    public void onConfirm() {
        // The outcome arrives later as a ShiftEventDeleteEvent handled in onShiftEventDeleteEvent.
        apiClient.deleteShiftEvent(requestBody.getId());
    }

    /**
     * Overridden so the save button binding has a method on this class; the work stays in the base
     * class.
     */
    @OnClick(R.id.action_buttons_save_button)
    @Override
    protected void saveClicked() {
        super.saveClicked();
    }

    /**
     * Receives the result of apiClient.updateShiftEvent: on errors the host reports them and the
     * form stays open, on success the fragment is popped back to the previous screen;
     * showSaveLoading runs after either branch.
     */
    @Subscribe
    public void onShiftEventUpdateEvent(ShiftEventUpdateEvent event) {
        if (event.hasErrors()) {
            this.host.onApiEvent(event);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }

        super.showSaveLoading();
    }

    /**
     * Same pattern as the update result, for deletes started in onConfirm; showDeleteLoading runs
     * after either branch.
     */
    @Subscribe
    public void onShiftEventDeleteEvent(ShiftEventDeleteEvent event) {
        if (event.hasErrors()) {
            this.host.onApiEvent(event);
        } else {
            getActivity().getSupportFragmentManager().popBackStack(); // Remove fragment from FragmentBackStack
        }

        super.showDeleteLoading();
    }

    /**
     * Calendars come from the field tags, not the text, so a field never set by a picker, the
     * all-day switch or loadData contributes null. Weekdays are collected fresh from the seven
     * checkboxes each time, whatever the repeat toggle says.
     */
    @Override
    protected void saveData() {
        Calendar startTimeCalendar = (Calendar) startTimeField.getTag();
        Calendar endTimeCalendar = (Calendar) endTimeField.getTag();
        Calendar startDateCalendar = (Calendar) startDateField.getTag();
        int reasonIndex = reasonField.getSelectedItemPosition();
        // Spinner position 0 maps to the first Reason constant, 1 to the second and so on.
        ShiftEvent.Reason reason = ShiftEvent.Reason.values()[reasonIndex];
        boolean recurring = repeatButton.isChecked();

        Set<ShiftTemplate.DayOfWeek> unsavedByButtonsWeekdays = new HashSet<>();

        /* Start of verbose day check */
        if (checkBoxSunday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.SUNDAY));
        }

        if (checkBoxMonday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.MONDAY));
        }

        if (checkBoxTuesday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.TUESDAY));
        }

        if (checkBoxWednesday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.WEDNESDAY));
        }

        if (checkBoxThursday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.THURSDAY));
        }

        if (checkBoxFriday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.FRIDAY));
        }

        if (checkBoxSaturday.isChecked()) {
            unsavedByButtonsWeekdays.add(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.SATURDAY));
        }

        /* End of verbose day check */

        Calendar endDateCalendar = (Calendar) endDateField.getTag();

        // update gets the repeat state, the weekdays captured in onCreate and the set just read
        // from the checkboxes, plus the end date tag, which may be null.
        requestBody.update(
            this.repository.getUserId(),
            startTimeCalendar,
            endTimeCalendar,
            startDateCalendar,
            reason,
            recurring,
            weekdays,
            unsavedByButtonsWeekdays,
            endDateCalendar);
    }

    /**
     * Only non-null values are written, so empty fields keep what they show. Weekday boxes and the
     * end date are filled only for recurring events, and boxes are only ever checked here, never
     * unchecked.
     */
    @Override
    protected void loadData() {
        Calendar startTime = requestBody.getStartTime();
        if (startTime != null) {
            startTimeField.setText(dateUtils.formatTime(startTime));
            startTimeField.setTag(startTime);
        }

        Calendar endTime = requestBody.getEndTime();
        if (endTime != null) {
            endTimeField.setText(dateUtils.formatTime(endTime));
            endTimeField.setTag(endTime);
        }

        Calendar startDate = requestBody.getStartDate();
        if (startDate != null) {
            startDateField.setText(dateUtils.formatFullDate(startDate));
            startDateField.setTag(startDate);
        }

        ShiftEvent.Reason reason = requestBody.getReason();
        if (reason != null) {
            reasonField.setSelection(reason.ordinal());
        }

        boolean recurring = requestBody.isRecurring();
        if (recurring) {
            // Checking the toggle also fires onRepeatCheckChanged through its bound listener,
            // which shows the weekday container.
            repeatButton.setChecked(true);

            // Each lookup builds a fresh DayOfWeek, so a match depends on DayOfWeek's equals and
            // hashCode rather than identity.
            Set<ShiftTemplate.DayOfWeek> weekdays = requestBody.getWeekdays();
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.SUNDAY))) {
                checkBoxSunday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.MONDAY))) {
                checkBoxMonday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.TUESDAY))) {
                checkBoxTuesday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.WEDNESDAY))) {
                checkBoxWednesday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.THURSDAY))) {
                checkBoxThursday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.FRIDAY))) {
                checkBoxFriday.setChecked(true);
            }
            if (weekdays.contains(new ShiftTemplate.DayOfWeek(ShiftTemplate.WeekDay.SATURDAY))) {
                checkBoxSaturday.setChecked(true);
            }

            Calendar endDate = requestBody.getEndDate();
            if (endDate != null) {
                endDateField.setText((dateUtils.formatFullDate(endDate)));
                endDateField.setTag(endDate);
            }
        }
    }

    @Override
    protected void setupListeners() {
        // Only the four picker-backed text fields are watched for changes; the spinner, switch,
        // toggle and checkboxes are not.
        addChangeWatcher(endDateField);
        addChangeWatcher(endTimeField);
        addChangeWatcher(startDateField);
        addChangeWatcher(startTimeField);
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();

        // The repeat toggle state is sent with the body, and the reply comes back in
        // onShiftEventUpdateEvent.
        apiClient.updateShiftEvent(repeatButton.isChecked(), requestBody);
    }

    @Override
    public void onDateSelected(int requestCode, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Setting year, month and day on the start of today keeps the time at midnight, so the tag
        // holds only a date; monthOfYear is zero-based as in Calendar, so 5 March arrives as month
        // 2, day 5.
        Calendar savingCalendar = this.dateUtils.getStartOfToday();
        savingCalendar.set(year, monthOfYear, dayOfMonth);

        // Matches the codes given to DatePickerFragment.newInstance, 3 for the start date and 2
        // for the end date; any other code is ignored.
        if (3 == requestCode) {

            startDateField.setTag(savingCalendar);
            startDateField.setText(dateUtils.formatFullDate(savingCalendar));

        } else if (2 == requestCode) {

            endDateField.setTag(savingCalendar);
            endDateField.setText(dateUtils.formatFullDate(savingCalendar));

        }
    }

    @Override
    public void onTimeChosen(int requestCode, TimePicker view, int hourOfDay, int minute) {
        // The time is built by adding hours and minutes to midnight today, e.g. 9 and 30 give
        // today at 09:30, so the date part of the tag is always today.
        Calendar savingCalendar = this.dateUtils.getStartOfToday();
        savingCalendar.add(Calendar.HOUR_OF_DAY, hourOfDay);
        savingCalendar.add(Calendar.MINUTE, minute);

        // Matches the codes given to TimePickerFragment.newInstance, 2 for start time and 1 for
        // end time; any other code is ignored.
        if (2 == requestCode) {

            startTimeField.setTag(savingCalendar);
            startTimeField.setText(dateUtils.formatTime(savingCalendar));

        } else if (1 == requestCode) {

            endTimeField.setTag(savingCalendar);
            endTimeField.setText(dateUtils.formatTime(savingCalendar));

        }
    }
}
