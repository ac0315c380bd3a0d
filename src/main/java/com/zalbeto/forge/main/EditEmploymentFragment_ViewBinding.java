/*
 * Adds the employment screen's views to the start/end date form binding. The parent constructor
 * binds the inherited fields first. Then the title, employer and responsibilities fields are
 * bound, and the cancel, delete and save buttons get debounced listeners that call the fragment's
 * handlers. unbind resets these fields and listeners before letting the parent clear its own.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class EditEmploymentFragment_ViewBinding extends StartDateEndDateEditFragment_ViewBinding {
  /**
   * Typed reference to the same fragment, separate from the parent's, so each level clears only
   * its own fields.
   */
  private EditEmploymentFragment target;

  private View cancelButtonView;
  private View deleteButtonView;
  private View saveButtonView;

  public EditEmploymentFragment_ViewBinding(final EditEmploymentFragment target, View source) {
    // Binds the views declared in the parent fragment classes first.
    super(target, source);

    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.edit_employment_fragment_job_title, "field 'title'", ForgeEditText.class);
    target.employer = Utils.findRequiredViewAsType(source, R.id.edit_employment_fragment_employer_name, "field 'employer'", ForgeEditText.class);
    // Each lookup throws if the id is missing or the view is not a ForgeEditText.
    target.responsibilities = Utils.findRequiredViewAsType(source, R.id.edit_employment_fragment_responsibilities, "field 'responsibilities'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    // The debounced listener ignores rapid repeat taps, so one quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_buttons_delete_button, "method 'deleteClicked'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_buttons_save_button, "method 'saveClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditEmploymentFragment target = this.target;
    // target is cleared before the fields are reset.
    this.target = null;

    target.title = null;
    target.employer = null;
    target.responsibilities = null;

    // Removing listeners stops the buttons from calling back into the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // Runs last; the parent clears the inherited fields through its own target reference.
    super.unbind();
  }
}
