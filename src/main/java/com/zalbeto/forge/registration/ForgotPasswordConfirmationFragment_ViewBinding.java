/*
 * Connects the go-back button to goBackClicked through a debouncing listener. Only the view is
 * kept, so unbind can detach its listener. There are no fragment fields to clear, and a second
 * unbind throws.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ForgotPasswordConfirmationFragment_ViewBinding implements Unbinder {
  private ForgotPasswordConfirmationFragment target;

  private View goBackButtonView;

  public ForgotPasswordConfirmationFragment_ViewBinding(
      final ForgotPasswordConfirmationFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the go-back id. The description names the handler in that error.
    view = Utils.findRequiredView(source, R.id.forgot_password_confirmation_fragment_go_back_button, "method 'goBackClicked'");
    goBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    goBackButtonView.setOnClickListener(null);
    goBackButtonView = null;
  }
}
