/*
 * Wraps a platform TimePickerDialog in a dialog fragment and reports the chosen time to a
 * TimeSetListener, tagged with an identifier chosen by the caller. newInstance stores the
 * identifier, texts and initial time in the arguments. It keeps the listener as a field and, when
 * the listener is a Fragment, also as the target fragment. onCreateDialog reads the arguments back
 * into fields before building the picker, and onTimeSet later sends the stored identifier with the
 * chosen hour and minute.
 */
package com.zalbeto.forge.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.zalbeto.forge.base.BaseDialogFragment;

public class TimePickerFragment
    extends BaseDialogFragment
    implements TimePickerDialog.OnTimeSetListener {

    public static final String CLASS_NAME = TimePickerFragment.class.getCanonicalName();

    private static final String IDENTIFIER_KEY = CLASS_NAME + "IDENTIFIER_KEY";
    private static final String TITLE_KEY = CLASS_NAME + "TITLE_KEY";
    private static final String SUBTITLE_KEY = CLASS_NAME + "SUBTITLE_KEY";
    private static final String INITIAL_HOUR_KEY = CLASS_NAME + "INITIAL_HOUR_KEY";
    private static final String INITIAL_MINUTE_KEY = CLASS_NAME + "INITIAL_MINUTE_KEY";

    /**
     * When this is null, onTimeSet fills it from the target fragment or the activity.
     */
    TimeSetListener listener;
    private int identifier;
    private int initialHour;
    private int initialMinute;

    @SuppressWarnings("WeakerAccess")
    public static TimePickerFragment newInstance(
        int identifier,
        String title,
        String subtitle,
        TimeSetListener listener,
        int initialHour,
        int initialMinute
    ) {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setListener(listener);
        // The fragment manager keeps the target when it recreates the picker; the listener is lost.
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }

        Bundle arguments = new Bundle();
        arguments.putInt(IDENTIFIER_KEY, identifier);
        arguments.putString(TITLE_KEY, title);
        arguments.putString(SUBTITLE_KEY, subtitle);
        // Stored as boxed Integers. Bundle.getInt still reads them back, so 14 and 30 come out as
        // hour 14 and minute 30.
        arguments.putSerializable(INITIAL_HOUR_KEY, initialHour);
        arguments.putSerializable(INITIAL_MINUTE_KEY, initialMinute);
        fragment.setArguments(arguments);

        return fragment;
    }


    private void setListener(TimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        assert getArguments() != null;
        this.identifier = getArguments().getInt(IDENTIFIER_KEY);
        String title = getArguments().getString(TITLE_KEY);
        String subtitle = getArguments().getString(SUBTITLE_KEY);

        this.initialHour = getArguments().getInt(INITIAL_HOUR_KEY);
        this.initialMinute = getArguments().getInt(INITIAL_MINUTE_KEY);

        // The false flag selects the 12-hour view, so hour 14 and minute 30 show as 2:30 PM.
        TimePickerDialog dialog = new TimePickerDialog(
            getActivity(),
            this,
            initialHour,
            initialMinute,
            false
        );
        dialog.updateTime(initialHour, initialMinute);
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The lookup order is the field, then the target fragment, then the activity. If none of
        // them is a TimeSetListener, the chosen time is dropped.
        if (listener == null && getTargetFragment() instanceof TimeSetListener) {
            listener = (TimeSetListener) getTargetFragment();
        }
        if (listener == null && getActivity() instanceof TimeSetListener) {
            listener = (TimeSetListener) getActivity();
        }
        if (listener != null) {
            listener.onTimeChosen(identifier, view, hourOfDay, minute);
        }
    }

    @Override
    public String getLabel() {
        return "Time Picker";
    }

    public interface TimeSetListener {
        void onTimeChosen(int identifier, TimePicker view, int hourOfDay, int minute);
    }
}
