/*
 * Bottom sheet where the user picks which shift availabilities to list and a wage value; both are
 * handed to the target fragment when the sheet is dismissed. newInstance records the calling
 * fragment as the target, onAttach requires that fragment to implement FilterListener, and
 * onDismiss calls it with the current availabilities and wage. A radio group sets availabilities
 * and a seek bar sets the wage. onViewCreated hides the wage row, so the radio group is the only
 * visible control.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseBottomSheetDialog;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.wage.Wage;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ShiftsBottomSheetDialog extends BaseBottomSheetDialog implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    public static final String tag = ShiftsBottomSheetDialog.class.getName();

    /**
     * The fragment becomes the target and must implement FilterListener, or onAttach throws; 7 is
     * the request code passed along with it.
     */
    public static ShiftsBottomSheetDialog newInstance(Fragment fragment) {
        ShiftsBottomSheetDialog newFragment = new ShiftsBottomSheetDialog();
        newFragment.setTargetFragment(fragment, 7);
        return newFragment;
    }

    /**
     * Writes to wageField, so the views must already be bound by onCreateView.
     */
    public void setWage(double wage) {
        this.wage = wage;
        this.wageField.setText(Wage.formatWagePerHour(wage));
    }

    @BindView(R.id.shifts_bottom_sheet_wage_container) LinearLayout wageContainer;
    @BindView(R.id.shifts_bottom_sheet_wage_field) TextView wageField;
    @BindView(R.id.shifts_bottom_sheet_wage_filter_subtitle) TextView wageFilterSubtitle;
    @BindView(R.id.shifts_bottom_sheet_wage_seek_bar) SeekBar wageSeekBar;
    @BindView(R.id.shifts_bottom_sheet_shift_availability_radio_group) RadioGroup shiftAvailabilityRadioGroup;
    @BindView(R.id.shifts_bottom_sheet_shift_availability_radio_group_available_shifts) RadioButton availableShiftsRadioButton;

    @Inject PreferenceStore preferenceStore;

    /**
     * Starts at 0, and that is the value sent on dismiss if the seek bar is never moved.
     */
    private double wage = 0 ;
    /**
     * Starts as the shared fixed-size list holding both availabilities, the same content the radio
     * group's default case produces.
     */
    private List<Shift.Availability> availabilities = defaultAvailabilities;

    public static final List<Shift.Availability> defaultAvailabilities = Arrays.asList(Shift.Availability.BOOKED, Shift.Availability.AVAILABLE);

    protected AnalyticsTracker analyticsTracker;
    private FilterListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that preferenceStore is set before the base dialog's
        // onCreate runs.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A target that does not implement FilterListener causes a ClassCastException naming both
        // types.
        if (getTargetFragment() instanceof FilterListener) {
            listener = (FilterListener)getTargetFragment();
        } else {
            throw new ClassCastException(getTargetFragment().getClass().getCanonicalName() + " must implement " + FilterListener.class.getCanonicalName());
        }
    }

    @Override public String getLabel() {
        return "Shift Filtering";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with container as root, then binds the annotated fields against the returned
        // view.
        View rootView = View.inflate(getContext(), R.layout.bottom_sheet_shifts, container);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWage(wage);
        wageContainer.setVisibility(View.GONE);
        this.wageFilterSubtitle.setText(R.string.shifts_bottom_sheet_wage_subtitle);
        this.wageField.setText(Wage.formatWagePerHour(wage));
        this.wageSeekBar.setOnSeekBarChangeListener(this);
        // The listener is registered before check(), so checking the all-shifts button fires
        // onCheckedChanged. That call falls into the default case and selects both availabilities.
        this.shiftAvailabilityRadioGroup.setOnCheckedChangeListener(this);
        this.shiftAvailabilityRadioGroup.check(R.id.shifts_bottom_sheet_shift_availability_radio_group_all_shifts);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // The listener receives the current choices before the base dismissal runs.
        listener.onFiltersApplied(availabilities, wage);
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress quadratically; the float cast keeps the division fractional. Examples:
        // progress 50 gives 2500/10000*100 = 25.0, progress 100 gives 100.0, and progress 7 gives
        // 49/10000*100, about 0.49.
        wage = (float) (progress*progress)/10000*100;
        setWage(wage);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the available and booked buttons, including the all-shifts button,
        // selects both availabilities.
        switch (checkedId) {
            case R.id.shifts_bottom_sheet_shift_availability_radio_group_available_shifts:
                availabilities = Collections.singletonList(Shift.Availability.AVAILABLE);
                break;
            case R.id.shifts_bottom_sheet_shift_availability_radio_group_booked_shifts:
                availabilities = Collections.singletonList(Shift.Availability.BOOKED);
                break;
            default:
                availabilities = Arrays.asList(Shift.Availability.BOOKED, Shift.Availability.AVAILABLE);
        }
    }


    /**
     * Implemented by the target fragment; it receives the chosen availabilities and wage each time
     * the sheet is dismissed.
     */
    public interface FilterListener {
        void onFiltersApplied(List<Shift.Availability> availabilities, double wage);
    }
}
