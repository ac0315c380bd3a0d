/*
 * Binds the two text input views of a ForgeEditText from a source view and clears them again. The
 * constructor looks each one up by id, and unbind nulls the fields and may run only once.
 */
package com.zalbeto.forge.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalbeto.forge.R;

public class ForgeEditText_ViewBinding implements Unbinder {
  private ForgeEditText target;

  public ForgeEditText_ViewBinding(ForgeEditText target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // found is not of the requested type.
    target.textInputLayout = Utils.findRequiredViewAsType(source,
        R.id.floating_edit_text_text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.textInputEditText = Utils.findRequiredViewAsType(source,
        R.id.floating_edit_text_text_input_edit_text, "field 'textInputEditText'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    ForgeEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayout = null;
    target.textInputEditText = null;
  }
}
