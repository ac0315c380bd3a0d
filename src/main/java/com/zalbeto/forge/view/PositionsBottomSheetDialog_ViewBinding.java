/*
 * Looks up the order radio group, wage label, wage seek bar and subtitle of
 * PositionsBottomSheetDialog by id and assigns them to its fields, then nulls them on unbind.
 * ButterKnife.bind(this, view) in the dialog's onCreateView builds it.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PositionsBottomSheetDialog_ViewBinding implements Unbinder {
  private PositionsBottomSheetDialog target;

  public PositionsBottomSheetDialog_ViewBinding(PositionsBottomSheetDialog target, View source) {
    this.target = target;

    // Throws when the id is missing or the view isn't of the given class; the quoted text names
    // the field in that message.
    target.positionsOrderByRadioGroup = Utils.findRequiredViewAsType(source, R.id.positions_bottom_sheet_order_by_radio_group, "field 'positionsOrderByRadioGroup'", RadioGroup.class);
    target.wageField = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_wage_value, "field 'wageField'", TextView.class);
    target.wageSeekBar = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_wage_seekbar, "field 'wageSeekBar'", SeekBar.class);
    target.wageFilterSubtitle = Utils.findRequiredViewAsType(source, R.id.wage_filter_view_subtitle, "field 'wageFilterSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PositionsBottomSheetDialog target = this.target;
    // One-shot: a second unbind throws. Afterwards the fields are null, which updateViews in the
    // dialog checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionsOrderByRadioGroup = null;
    target.wageField = null;
    target.wageSeekBar = null;
    target.wageFilterSubtitle = null;
  }
}
