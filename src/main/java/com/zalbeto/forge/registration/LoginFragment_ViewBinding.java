/*
 * Wires the sign-in form: the constructor finds the two text fields and the login button, and sets
 * debounced click handlers on the login and forgot-password buttons that call the fragment's
 * matching methods. The clicked views are also kept, so unbind can remove their listeners along
 * with clearing the fragment's fields.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View loginButtonView;

  private View forgotPasswordButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.login_fragment_email, "field 'emailEditText'", ForgeEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.login_fragment_password, "field 'passwordEditText'", ForgeEditText.class);
    // The same view serves as both the loginButton field and the loginClicked target, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.login_fragment_login_button, "field 'loginButton' and method 'loginClicked'");
    target.loginButton = Utils.castView(view, R.id.login_fragment_login_button, "field 'loginButton'", ForgeButton.class);
    loginButtonView = view;
    // The debouncing listener drops quick repeat clicks before calling loginClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    // The forgot-password button is never stored on the fragment; it only gets a click handler.
    view = Utils.findRequiredView(source, R.id.login_fragment_forgot_password_button, "method 'forgotPasswordClicked'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
  }
}
