/*
 * Binds ChangePasswordFragment's three password fields and its Save and Cancel buttons to a view
 * tree, and undoes that binding in unbind. The constructor looks up each id as a required view, so
 * a layout lacking one fails at once, and wraps each click handler in a debouncing listener.
 * unbind clears the fields and listeners and throws if called a second time.
 */
package com.zalbeto.forge.persistence;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View saveButtonView;

  private View cancelButtonView;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is missing or the view is not a ForgeEditText.
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.change_password_fragment_current_password, "field 'currentPassword'", ForgeEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.change_password_fragment_new_password, "field 'newPassword'", ForgeEditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_fragment_confirm_new_password, "field 'confirmNewPassword'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_save_button, "method 'saveClicked'");
    saveButtonView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a double tap on Save runs validation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // target doubles as the bound flag; it is nulled first, so a second unbind throws instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.newPassword = null;
    target.confirmNewPassword = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
