/*
 * Binds the email field and the reset button into ForgotPasswordSubmitFragment, and routes reset
 * clicks through a debouncing listener to forgotPasswordClicked. unbind nulls both fields and
 * detaches the listener, and a second call throws.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;

public class ForgotPasswordSubmitFragment_ViewBinding implements Unbinder {
  private ForgotPasswordSubmitFragment target;

  private View resetButtonView;

  public ForgotPasswordSubmitFragment_ViewBinding(final ForgotPasswordSubmitFragment target,
      View source) {
    this.target = target;

    View view;
    // The email field has no click handler, so it is found and type-checked in one call.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.forgot_password_submit_fragment_email, "field 'emailField'", ForgeEditText.class);
    // The reset button is both a field and a click target, so the view is found once, cast to
    // ForgeButton and kept for unbind.
    view = Utils.findRequiredView(source, R.id.forgot_password_submit_fragment_button, "field 'resetButton' and method 'forgotPasswordClicked'");
    target.resetButton = Utils.castView(view, R.id.forgot_password_submit_fragment_button, "field 'resetButton'", ForgeButton.class);
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the fragment fields can still be
    // cleared. The null check makes a repeated unbind throw.
    ForgotPasswordSubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.resetButton = null;

    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
