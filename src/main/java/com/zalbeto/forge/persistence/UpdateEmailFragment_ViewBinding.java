/*
 * Binds UpdateEmailFragment's email field and its Save and Cancel buttons to a view tree, and
 * clears those bindings in unbind. Each id is fetched as a required view, so a layout without it
 * fails at bind time. Each click goes through a debouncing listener that forwards to saveClicked
 * or cancelClicked.
 */
package com.zalbeto.forge.persistence;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class UpdateEmailFragment_ViewBinding implements Unbinder {
  private UpdateEmailFragment target;

  private View saveButtonView;

  private View cancelButtonView;

  public UpdateEmailFragment_ViewBinding(UpdateEmailFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming field 'email' if the id is missing or the view is not a
    // ForgeEditText.
    target.email = Utils.findRequiredViewAsType(source, R.id.update_email_fragment_email, "field 'email'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_save_button, "method 'saveClicked'");
    saveButtonView = view;
    // The debouncing listener ignores repeat taps until the current one is handled, so one burst
    // of taps sends one validation.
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
    UpdateEmailFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    // Click listeners are cleared before the view references are dropped, so the buttons stop
    // calling into the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
