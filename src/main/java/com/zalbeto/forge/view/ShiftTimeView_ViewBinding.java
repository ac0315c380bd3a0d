/*
 * Assigns ShiftTimeView's time and date text views from ids in a source view, and nulls them on
 * unbind.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftTimeView_ViewBinding implements Unbinder {

  private ShiftTimeView target;

  public ShiftTimeView_ViewBinding(ShiftTimeView shiftTimeView, View source) {
    this.target = shiftTimeView;
    shiftTimeView.shiftTime = Utils.findRequiredViewAsType(source, R.id.shift_time_view_time_value, "field 'shiftTime'", TextView.class);
    shiftTimeView.shiftDate = Utils.findRequiredViewAsType(source, R.id.shift_time_view_date_value, "field 'shiftDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ShiftTimeView shiftTimeView = this.target;
    if (shiftTimeView == null) {
      return;
    }
    this.target = null;
    shiftTimeView.shiftTime = null;
    shiftTimeView.shiftDate = null;
  }

}
