/*
 * The constructor must run after the layout is inflated, since every lookup is required; unbind
 * then reverses it once. Clicks go to cancelButtonClicked, deleteClicked and saveClicked on the
 * fragment, which must stay visible within this package for these calls to compile.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

/**
 * Binds the five reference fields and the three action buttons; unbind detaches the button
 * listeners again.
 */
public class EditReferenceFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private EditReferenceFragment target;

  private View cancelButtonView;
  private View deleteButtonView;
  private View saveButtonView;

  /**
   * The listeners capture the final target parameter itself, not this.target, so they keep working
   * until unbind removes them.
   */
  public EditReferenceFragment_ViewBinding(final EditReferenceFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view is not a
    // ForgeEditText.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.edit_reference_fragment_first_name, "field 'firstName'", ForgeEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.edit_reference_fragment_last_name, "field 'lastName'", ForgeEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.edit_reference_fragment_email, "field 'email'", ForgeEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.edit_reference_fragment_phone, "field 'phone'", ForgeEditText.class);
    target.relationship = Utils.findRequiredViewAsType(source, R.id.edit_reference_fragment_relationship, "field 'relationship'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButtonClicked();
      }
    });
    // The delete button is bound even for a new reference, where the fragment only hides it, so
    // the layout must always contain it.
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
    EditReferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.phone = null;
    target.relationship = null;

    // Detaching matters because each listener still holds the fragment and would call it after
    // unbind.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
