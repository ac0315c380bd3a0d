/*
 * Assigns ShiftDetailsView's instructionsView and divider from ids in a source view, and nulls
 * them on unbind; a missing id makes the lookup throw.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftDetailsView_ViewBinding implements Unbinder {

  private ShiftDetailsView target;

  public ShiftDetailsView_ViewBinding(ShiftDetailsView target, View source) {
    this.target = target;
    target.instructionsView = Utils.findRequiredViewAsType(source, R.id.shift_details_view_value, "field 'instructionsView'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.shift_details_view_divider, "field 'divider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShiftDetailsView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.instructionsView = null;
    target.divider = null;
  }

}
