/*
 * Wires the looking-for-work screen: the constructor finds the switch and the continue button,
 * passes each checked change of the switch to onLookingForWorkChanged, and sends debounced
 * continue clicks to continueButtonClicked. Both views are kept, so unbind can remove their
 * listeners and clear the fragment's switch field.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class LookingForWorkFragment_ViewBinding implements Unbinder {
  private LookingForWorkFragment target;

  /**
   * Kept only so unbind can remove the checked-change listener.
   */
  private View lookingForWorkSwitchView;

  private View continueButtonView;

  public LookingForWorkFragment_ViewBinding(final LookingForWorkFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as the lookingForWorkSwitch field and the handler target, so it is
    // found once and then cast to Switch.
    view = Utils.findRequiredView(source, R.id.looking_for_work_fragment_looking_for_work_switch, "field 'lookingForWorkSwitch' and method 'onLookingForWorkChanged'");
    target.lookingForWorkSwitch = Utils.castView(view, R.id.looking_for_work_fragment_looking_for_work_switch, "field 'lookingForWorkSwitch'", Switch.class);
    lookingForWorkSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state and is passed on unchanged, for programmatic and user
        // changes alike.
        target.onLookingForWorkChanged(p1);
      }
    });
    // The continue button is never stored on the fragment; it only gets a debounced click handler.
    view = Utils.findRequiredView(source, R.id.looking_for_work_fragment_continue_button, "method 'continueButtonClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LookingForWorkFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookingForWorkSwitch = null;

    ((CompoundButton) lookingForWorkSwitchView).setOnCheckedChangeListener(null);
    // The listener is removed before the view reference is dropped, so later checked changes do
    // not call into the fragment.
    lookingForWorkSwitchView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
