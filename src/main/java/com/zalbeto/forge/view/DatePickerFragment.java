/*
 * Shows a date picker dialog whose bounds, start date and style come from the arguments Bundle,
 * and reports the chosen date along with a caller-given identifier. newInstance fills the Bundle
 * and holds the listener in a field. onCreateDialog injects DateUtils, reads the Bundle and builds
 * the dialog. onDateSet forwards the pick, finding a listener through the target fragment or the
 * activity when the field is null.
 */
package com.zalbeto.forge.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseDialogFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.DateUtils;

import java.util.Calendar;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class DatePickerFragment extends BaseDialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = DatePickerFragment.class.getCanonicalName();

    /**
     * Each argument key is prefixed with TAG.
     */
    private static final String IDENTIFIER_KEY = TAG + "IDENTIFIER_KEY";
    private static final String TITLE_KEY = TAG + "TITLE_KEY";
    private static final String SUBTITLE_KEY = TAG + "SUBTITLE_KEY";
    private static final String MIN_DATE_KEY = TAG + "MIN_DATE_KEY";
    private static final String MAX_DATE_KEY = TAG + "MAX_DATE_KEY";
    private static final String INITIAL_DATE_KEY = TAG + "INITIAL_DATE_KEY";
    private static final String DISPLAY_AS_CALENDAR_KEY = TAG + "DISPLAY_AS_CALENDAR_KEY";

    @Inject
    DateUtils dateUtils;

    private int identifier;
    private Calendar selectedDate;

    /**
     * Package-private and not stored in the Bundle, so it is null after the system recreates the
     * fragment. onDateSet then looks it up again.
     */
    DatePickerListener listener;

    /**
     * Convenience form with no maximum date, the default minimum and spinner style. A null
     * initialDate still becomes today.
     */
    public static DatePickerFragment newInstance(int identifier, String title, String subtitle, DateUtils dateUtils, DatePickerListener listener, Calendar initialDate) {
        return DatePickerFragment.newInstance(identifier, title, subtitle, dateUtils, listener, initialDate, null, null, false);
    }

    /**
     * A null initialDate falls back to today, and a null minDate falls back to DateUtils' earliest
     * selectable date. maxDate may stay null, which leaves the picker without an upper bound. The
     * dates are stored as Serializable Calendars so they survive recreation.
     */
    public static DatePickerFragment newInstance(int identifier, String title, String subtitle, DateUtils dateUtils, DatePickerListener listener, Calendar initialDate, Calendar minDate, Calendar maxDate, boolean displayAsCalendar) {
        if(initialDate == null) {
            initialDate = dateUtils.getToday();
        }

        if(minDate == null) {
            minDate = dateUtils.getEarliestSelectableDate();
        }

        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(listener);
        // The fragment manager keeps the target when it recreates the picker; the listener is lost.
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(IDENTIFIER_KEY, identifier);
        bundle.putString(TITLE_KEY, title);
        bundle.putString(SUBTITLE_KEY, subtitle);
        bundle.putSerializable(MIN_DATE_KEY, minDate);
        bundle.putSerializable(MAX_DATE_KEY, maxDate);
        bundle.putSerializable(INITIAL_DATE_KEY, initialDate);
        bundle.putBoolean(DISPLAY_AS_CALENDAR_KEY, displayAsCalendar);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DatePickerFragment() {
        super();
    }

    private void setListener(DatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection comes first because every dialog constructor below reads through dateUtils.
        // The fragment itself is built with the no-argument constructor.
        ForgeApplication.getAppComponent().inject(this);

        assert getArguments() != null;
        this.identifier = getArguments().getInt(IDENTIFIER_KEY);
        String title = getArguments().getString(TITLE_KEY);
        String subtitle = getArguments().getString(SUBTITLE_KEY);
        Calendar minDate = (Calendar) getArguments().getSerializable(MIN_DATE_KEY);
        Calendar maxDate = (Calendar) getArguments().getSerializable(MAX_DATE_KEY);
        boolean displayAsCalendar = getArguments().getBoolean(DISPLAY_AS_CALENDAR_KEY);

        // Seeded from the arguments only when null. selectedDate is the single source of the year,
        // month and day given to the dialog and to updateDate.
        if(this.selectedDate == null) {
            this.selectedDate = (Calendar) getArguments().getSerializable(INITIAL_DATE_KEY);
        }

        DatePickerDialog dialog;
        // The calendar style is only used above API 21; otherwise the spinner is shown
        if(Build.VERSION.SDK_INT > 21) {
            if(displayAsCalendar) {
                dialog = new DatePickerDialog(getActivity(), R.style.ForgeDatePickerDialogCalendar, this, dateUtils.getYear(this.selectedDate), dateUtils.getMonth(this.selectedDate), dateUtils.getDayOfMonth(this.selectedDate));
            } else {
                dialog = new DatePickerDialog(getActivity(), R.style.ForgeDatePickerDialogSpinner, this, dateUtils.getYear(this.selectedDate), dateUtils.getMonth(this.selectedDate), dateUtils.getDayOfMonth(this.selectedDate));
            }
        }
        else {
            dialog = new DatePickerDialog(getActivity(), R.style.ForgeDatePickerDialogSpinner, this, dateUtils.getYear(this.selectedDate), dateUtils.getMonth(this.selectedDate), dateUtils.getDayOfMonth(this.selectedDate));
        }
        // newInstance always stores a fallback minimum, so minDate is present whenever the
        // fragment came from it. The picker takes epoch milliseconds.
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        if(maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }

        // Applied after setMinDate and setMaxDate, so the selection is set against the final
        // bounds.
        dialog.updateDate(dateUtils.getYear(this.selectedDate), dateUtils.getMonth(this.selectedDate), dateUtils.getDayOfMonth(this.selectedDate));

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Listener lookup order is the field, then the target fragment set in newInstance, then
        // the hosting activity. The first match is cached in the field. With none, the pick is
        // dropped silently.
        if(this.listener == null) {
            if(getTargetFragment() instanceof DatePickerListener) {
                this.listener = (DatePickerListener) getTargetFragment();
            } else if(getActivity() instanceof DatePickerListener) {
                this.listener = (DatePickerListener) getActivity();
            } else {
                return;
            }
        }
        // month is zero-based as DatePickerDialog reports it, so March arrives as 2 and is passed
        // on unchanged.
        this.listener.onDateSelected(this.identifier, view, year, month, dayOfMonth);
    }

    @Override
    public String getLabel() {
        return "Date Picker";
    }

    /**
     * identifier echoes the value given to newInstance, so one listener can tell several pickers
     * apart.
     */
    public interface DatePickerListener {
        void onDateSelected(int identifier, DatePicker view, int year, int month, int dayOfMonth);
    }
}
