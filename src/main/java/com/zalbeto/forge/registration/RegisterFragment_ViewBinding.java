/*
 * Binds RegisterFragment's views from a source view and wires the sign-up button's click to
 * signupClicked, then undoes both in unbind. The constructor looks up each required view by id and
 * casts it to the field's type, failing if a view is missing or of the wrong type; the descriptive
 * strings name the field in that error. unbind may run only once: it clears the target, nulls
 * every bound field and detaches the click listener, so the views no longer reach the fragment.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;
import com.zalbeto.forge.view.ForgeEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept only so that unbind can remove the listener it set.
   */
  private View signupButtonView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.emailField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_email, "field 'emailField'", ForgeEditText.class);
    target.nameOneField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_name_one, "field 'nameOneField'", ForgeEditText.class);
    target.nameTwoField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_name_two, "field 'nameTwoField'", ForgeEditText.class);
    target.passwordField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_password, "field 'passwordField'", ForgeEditText.class);
    target.phoneField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_phone, "field 'phoneField'", ForgeEditText.class);
    target.postalCodeField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_fragment_postal_code, "field 'postalCodeField'", ForgeEditText.class);
    // Looked up once as a plain View, so the same instance serves as both the field and the click
    // source.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.register_fragment_signup_button, "field 'registerButton' and method 'signupClicked'");
    target.registerButton = butterknife.internal.Utils.castView(view, R.id.register_fragment_signup_button, "field 'registerButton'", ForgeButton.class);
    signupButtonView = view;
    // The debouncing listener drops repeated taps that arrive too close together, limiting
    // duplicate validation runs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.nameOneField = null;
    target.nameTwoField = null;
    target.passwordField = null;
    target.phoneField = null;
    target.postalCodeField = null;
    target.registerButton = null;

    signupButtonView.setOnClickListener(null);
    signupButtonView = null;
  }
}
