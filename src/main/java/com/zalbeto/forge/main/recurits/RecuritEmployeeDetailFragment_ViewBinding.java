/*
 * Fills the detail fragment's eight view fields from an inflated view, and nulls them again on
 * unbind. The constructor looks up each id in source and casts the view to the field's type. The
 * quoted field name labels the error raised when a required view is absent. Between the
 * constructor and unbind, target is set; afterwards it is null.
 */
package com.zalbeto.forge.main.recurits;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class RecuritEmployeeDetailFragment_ViewBinding implements Unbinder {
  private RecuritEmployeeDetailFragment target;

  public RecuritEmployeeDetailFragment_ViewBinding(RecuritEmployeeDetailFragment target,
      View source) {
    this.target = target;

    target.recyclerViewWorkExperience = Utils.findRequiredViewAsType(source, R.id.recycler_view_work_experience, "field 'recyclerViewWorkExperience'", RecyclerView.class);
    target.recyclerViewEducation = Utils.findRequiredViewAsType(source, R.id.recycler_view_education, "field 'recyclerViewEducation'", RecyclerView.class);
    target.recyclerViewReferences = Utils.findRequiredViewAsType(source, R.id.recycler_view_references, "field 'recyclerViewReferences'", RecyclerView.class);
    target.recyclerViewAskToApply = Utils.findRequiredViewAsType(source, R.id.recycler_view_ask_to_apply, "field 'recyclerViewAskToApply'", RecyclerView.class);
    target.tvApplicationNoData = Utils.findRequiredViewAsType(source, R.id.application_no_data, "field 'tvApplicationNoData'", TextView.class);
    target.tvEducationNoData = Utils.findRequiredViewAsType(source, R.id.education_no_data, "field 'tvEducationNoData'", TextView.class);
    target.tvWorkExperienceNoData = Utils.findRequiredViewAsType(source, R.id.work_experience_no_data, "field 'tvWorkExperienceNoData'", TextView.class);
    target.tvReferencesNoData = Utils.findRequiredViewAsType(source, R.id.references_no_data, "field 'tvReferencesNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    RecuritEmployeeDetailFragment target = this.target;
    // unbind may run only once: target is nulled before the fields, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment object outlive its view without holding on
    // to it.
    target.recyclerViewWorkExperience = null;
    target.recyclerViewEducation = null;
    target.recyclerViewReferences = null;
    target.recyclerViewAskToApply = null;
    target.tvApplicationNoData = null;
    target.tvEducationNoData = null;
    target.tvWorkExperienceNoData = null;
    target.tvReferencesNoData = null;
  }
}
