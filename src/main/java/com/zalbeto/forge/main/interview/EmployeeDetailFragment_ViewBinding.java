/*
 * Binds the views of an EmployeeDetailFragment. The constructor looks up four RecyclerViews and
 * four no-data TextViews in the source view and stores them on the fragment, and unbind() sets
 * those fields back to null. Each list has a matching no-data text view. The binding has to be
 * created after the layout exists, and it can be unbound only once.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class EmployeeDetailFragment_ViewBinding implements Unbinder {
  private EmployeeDetailFragment target;

  @UiThread
  public EmployeeDetailFragment_ViewBinding(EmployeeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and its
    // message names the field, so the layout must contain all eight ids.
    target.recyclerViewWorkExperience = Utils.findRequiredViewAsType(source, R.id.recycler_view_work_experience, "field 'recyclerViewWorkExperience'", RecyclerView.class);
    target.recyclerViewEducation = Utils.findRequiredViewAsType(source, R.id.recycler_view_education, "field 'recyclerViewEducation'", RecyclerView.class);
    target.recyclerViewReferences = Utils.findRequiredViewAsType(source, R.id.recycler_view_references, "field 'recyclerViewReferences'", RecyclerView.class);
    target.recyclerViewAskToApply = Utils.findRequiredViewAsType(source, R.id.recycler_view_ask_to_apply, "field 'recyclerViewAskToApply'", RecyclerView.class);
    target.tvAskApplyNoData = Utils.findRequiredViewAsType(source, R.id.ask_to_apply_no_data, "field 'tvAskApplyNoData'", TextView.class);
    target.tvEducationNoData = Utils.findRequiredViewAsType(source, R.id.education_no_data, "field 'tvEducationNoData'", TextView.class);
    target.tvWorkExperienceNoData = Utils.findRequiredViewAsType(source, R.id.work_experience_no_data, "field 'tvWorkExperienceNoData'", TextView.class);
    target.tvReferencesNoData = Utils.findRequiredViewAsType(source, R.id.references_no_data, "field 'tvReferencesNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeDetailFragment target = this.target;
    // The first call clears target just below, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views it no longer shows.
    target.recyclerViewWorkExperience = null;
    target.recyclerViewEducation = null;
    target.recyclerViewReferences = null;
    target.recyclerViewAskToApply = null;
    target.tvAskApplyNoData = null;
    target.tvEducationNoData = null;
    target.tvWorkExperienceNoData = null;
    target.tvReferencesNoData = null;
  }
}
