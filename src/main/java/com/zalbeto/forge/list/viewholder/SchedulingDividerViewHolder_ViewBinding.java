/*
 * Fills the divider's left and right text views from the row layout and clears both on unbind,
 * which can run only once.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class SchedulingDividerViewHolder_ViewBinding implements Unbinder {
  private SchedulingDividerViewHolder target;

  public SchedulingDividerViewHolder_ViewBinding(SchedulingDividerViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or isn't a TextView, so a layout without both views fails as
    // soon as the holder is created.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.divider_scheduling_day, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.divider_scheduling_count, "field 'rightText'", TextView.class);
  }

  @Override
  public void unbind() {
    SchedulingDividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.rightText = null;
  }
}
