/*
 * Connects ShiftsBottomSheetDialog's view fields to the views in its layout, and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching
 * package-private field of target. unbind nulls the same fields and may be called only once per
 * binding.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftsBottomSheetDialog_ViewBinding implements Unbinder {
  private ShiftsBottomSheetDialog target;

  public ShiftsBottomSheetDialog_ViewBinding(ShiftsBottomSheetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field name, when the id is missing from source or
    // the view has another type. The layout and the field types must therefore agree.
    target.shiftAvailabilityRadioGroup = Utils.findRequiredViewAsType(source, R.id.shifts_bottom_sheet_shift_availability_radio_group, "field 'shiftAvailabilityRadioGroup'", RadioGroup.class);
    target.wageField = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_wage_value, "field 'wageField'", TextView.class);
    target.wageSeekBar = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_wage_seekbar, "field 'wageSeekBar'", SeekBar.class);
    target.wageFilterSubtitle = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_subtitle, "field 'wageFilterSubtitle'", TextView.class);
    target.wageContainer = Utils.findRequiredViewAsType(source, R.id.wage_filter_views_container, "field 'wageContainer'", LinearLayout.class);
    target.availableShiftsRadioButton = Utils.findRequiredViewAsType(source, R.id.shifts_bottom_sheet_shift_availability_radio_group_available_shifts, "field 'availableShiftsRadioButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShiftsBottomSheetDialog target = this.target;
    // target is cleared first, so any later unbind fails here instead of touching a released
    // dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shiftAvailabilityRadioGroup = null;
    target.wageField = null;
    target.wageSeekBar = null;
    target.wageFilterSubtitle = null;
    target.wageContainer = null;
    target.availableShiftsRadioButton = null;
  }
}
