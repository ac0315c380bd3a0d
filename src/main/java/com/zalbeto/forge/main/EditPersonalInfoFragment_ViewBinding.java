/*
 * Wires EditPersonalInfoFragment to its inflated layout: the constructor finds six required text
 * fields and two buttons in source and gives them to the fragment, and unbind clears them, then
 * calls the superclass so its bindings are released last. unbind throws if called twice.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

/**
 * The superclass constructor binds the city and state fields first; this class then binds the
 * personal info fields and the cancel and save buttons.
 */
public class EditPersonalInfoFragment_ViewBinding extends CityStateEditFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private EditPersonalInfoFragment target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View cancelButtonView;
  private View saveButtonView;

  /**
   * target is final so the anonymous listeners below can capture it; they call it directly rather
   * than through this.target.
   */
  public EditPersonalInfoFragment_ViewBinding(final EditPersonalInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from source or
    // the view is not a ForgeEditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_phone, "field 'phone'", ForgeEditText.class);
    target.addressLineOne = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_address_line_one, "field 'addressLineOne'", ForgeEditText.class);
    target.addressLineTwo = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_address_line_two, "field 'addressLineTwo'", ForgeEditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_postal_code, "field 'postalCode'", ForgeEditText.class);
    target.dateOfBirth = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_date_of_birth, "field 'dateOfBirth'", ForgeEditText.class);
    target.languages = Utils.findRequiredViewAsType(source, R.id.edit_personal_info_fragment_languages, "field 'languages'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelButtonClicked();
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
    EditPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.addressLineOne = null;
    target.addressLineTwo = null;
    target.postalCode = null;
    target.dateOfBirth = null;
    target.languages = null;

    // The listeners hold the fragment, so they are cleared here; otherwise a click after unbind
    // would still reach it.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    super.unbind();
  }
}
