/*
 * Extends the start/end date form binding with the education screen's own views. The parent
 * constructor binds the inherited fields first. Then the institution and specialization fields are
 * bound, and the cancel, delete and save buttons get debounced listeners that call the matching
 * fragment methods. unbind clears these and then lets the parent clear its own.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class EditEducationFragment_ViewBinding extends StartDateEndDateEditFragment_ViewBinding {
  /**
   * A typed reference to the same fragment, separate from the parent's, so each class clears only
   * its own fields.
   */
  private EditEducationFragment target;

  private View cancelButtonView;
  private View deleteButtonView;
  private View saveButtonView;

  public EditEducationFragment_ViewBinding(final EditEducationFragment target, View source) {
    // Binds the views declared in the parent fragment classes before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.specialization = Utils.findRequiredViewAsType(source, R.id.edit_education_fragment_specialization, "field 'specialization'", ForgeEditText.class);
    target.institution = Utils.findRequiredViewAsType(source, R.id.edit_education_fragment_institution_name, "field 'institution'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls the handler
    // only once.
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
    // Clicks call the fragment's overridden saveClicked, which carries the save button's click
    // binding.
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
    EditEducationFragment target = this.target;
    // A second unbind throws here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialization = null;
    target.institution = null;

    // Listeners are removed so the buttons no longer call back into the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // Runs last; the parent clears the inherited fields using its own target reference and guard.
    super.unbind();
  }
}
