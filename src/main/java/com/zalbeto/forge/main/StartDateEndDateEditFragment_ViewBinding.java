/*
 * Binds the start date, end date and "present" checkbox views onto a StartDateEndDateEditFragment,
 * after the parent binding has bound its own views onto the same target.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class StartDateEndDateEditFragment_ViewBinding extends CityStateEditFragment_ViewBinding {
  private StartDateEndDateEditFragment target;

  public StartDateEndDateEditFragment_ViewBinding(StartDateEndDateEditFragment target,
      View source) {
    // The superclass binding runs first and fills the fields it covers on the same fragment.
    super(target, source);

    this.target = target;

    target.endDate = Utils.findRequiredViewAsType(source, R.id.start_end_date_form_end_date, "field 'endDate'", ForgeEditText.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_end_date_form_start_date, "field 'startDate'", ForgeEditText.class);
    target.presentOption = Utils.findRequiredViewAsType(source, R.id.start_end_date_form_present_option, "field 'presentOption'", CheckBox.class);
  }

}
