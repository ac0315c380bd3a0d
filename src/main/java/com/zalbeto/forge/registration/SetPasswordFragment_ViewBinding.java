/*
 * Binds SetPasswordFragment's two password fields and submit button from a source view, and routes
 * button clicks to submitClicked through a debouncing listener. A missing or wrongly typed view
 * makes the constructor fail with the named field in the message. unbind may be called once: it
 * nulls the three fields and detaches the listener, and a second call throws.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  private View submitButtonView;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.set_password_fragment_new_password, "field 'password'", ForgeEditText.class);
    target.passwordConfirm = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.set_password_fragment_confirm_new_password, "field 'passwordConfirm'", ForgeEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.set_password_submit_button, "field 'submitButton' and method 'submitClicked'");
    target.submitButton = butterknife.internal.Utils.castView(view, R.id.set_password_submit_button, "field 'submitButton'", ForgeButton.class);
    // Kept only so that unbind can remove the click listener.
    submitButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.passwordConfirm = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
