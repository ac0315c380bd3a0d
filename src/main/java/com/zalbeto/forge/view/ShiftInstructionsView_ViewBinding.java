/*
 * Assigns ShiftInstructionsView's instructionsView and divider from ids in a source view, and
 * nulls them on unbind.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftInstructionsView_ViewBinding implements Unbinder {

  private ShiftInstructionsView target;

  public ShiftInstructionsView_ViewBinding(ShiftInstructionsView target, View source) {
    this.target = target;
    target.instructionsView = Utils.findRequiredViewAsType(source, R.id.shift_instructions_view_value, "field 'instructionsView'", TextView.class);
    // This looks up the shared divider id; if it is missing, the lookup throws naming the field
    // 'divider'.
    target.divider = Utils.findRequiredViewAsType(source, R.id.shift_details_view_divider, "field 'divider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShiftInstructionsView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.instructionsView = null;
    target.divider = null;
  }

}
