/*
 * Binds ScheduleShiftDetailFragment's team member list, add-team-member text and status card by
 * id, and throws when one is missing or has another type. unbind clears those fields and throws if
 * it is called a second time.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ScheduleShiftDetailFragment_ViewBinding implements Unbinder {
  private ScheduleShiftDetailFragment target;

  public ScheduleShiftDetailFragment_ViewBinding(ScheduleShiftDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_team_member, "field 'recyclerView'", RecyclerView.class);
    target.textViewAddTeamMember = Utils.findRequiredViewAsType(source, R.id.text_view_add_team_member, "field 'textViewAddTeamMember'", TextView.class);
    target.shiftDetailsStatusViewCard = Utils.findRequiredViewAsType(source, R.id.shift_details_status_view_card, "field 'shiftDetailsStatusViewCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleShiftDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws.
    this.target = null;

    target.recyclerView = null;
    target.textViewAddTeamMember = null;
    target.shiftDetailsStatusViewCard = null;
  }
}
