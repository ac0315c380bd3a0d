/*
 * Connects an EditShiftEventFragment to its inflated layout. The constructor looks up each view by
 * id, casts it into the fragment's fields and attaches listeners that call the fragment's
 * handlers, and unbind reverses all of this. The views that carry listeners are kept in fields of
 * their own so unbind can detach them after the fragment's references are cleared. Binding and
 * unbinding form a pair: once unbind has run, target is null and any further call to unbind
 * throws.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class EditShiftEventFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the sign that bindings were already cleared.
   */
  private EditShiftEventFragment target;

  private View allDaySwitchView;

  private View repeatButtonView;

  private View cancelButtonView;

  private View deleteButtonView;

  private View saveButtonView;

  /**
   * Every lookup throws if source lacks the id or the view has another type; the quoted text names
   * the field or method the view was needed for and appears in that error.
   */
  public EditShiftEventFragment_ViewBinding(final EditShiftEventFragment target, View source) {
    this.target = target;

    View view;
    target.startTimeField = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_start_time, "field 'startTimeField'", ForgeEditText.class);
    target.endTimeField = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_end_time, "field 'endTimeField'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_shift_event_fragment_all_day_switch, "field 'allDaySwitch' and method 'onAllDayCheckChanged'");
    target.allDaySwitch = Utils.castView(view, R.id.edit_shift_event_fragment_all_day_switch, "field 'allDaySwitch'", Switch.class);
    allDaySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAllDayCheckChanged(p0, p1);
      }
    });
    target.startDateField = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_start_date, "field 'startDateField'", ForgeEditText.class);
    target.reasonField = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_reason, "field 'reasonField'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.edit_shift_event_fragment_repeat_button, "field 'repeatButton' and method 'onRepeatCheckChanged'");
    target.repeatButton = Utils.castView(view, R.id.edit_shift_event_fragment_repeat_button, "field 'repeatButton'", ToggleButton.class);
    repeatButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The fragment's handler takes only the new state, so the button argument is dropped here.
        target.onRepeatCheckChanged(p1);
      }
    });
    target.repeatContainer = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_repeat_container, "field 'repeatContainer'", LinearLayout.class);
    target.checkBoxSunday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_sunday, "field 'checkBoxSunday'", CheckBox.class);
    target.checkBoxMonday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_monday, "field 'checkBoxMonday'", CheckBox.class);
    target.checkBoxTuesday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_tuesday, "field 'checkBoxTuesday'", CheckBox.class);
    target.checkBoxWednesday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_wednesday, "field 'checkBoxWednesday'", CheckBox.class);
    target.checkBoxThursday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_thursday, "field 'checkBoxThursday'", CheckBox.class);
    target.checkBoxFriday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_friday, "field 'checkBoxFriday'", CheckBox.class);
    target.checkBoxSaturday = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_checkbox_saturday, "field 'checkBoxSaturday'", CheckBox.class);
    target.endDateField = Utils.findRequiredViewAsType(source, R.id.edit_shift_event_fragment_end_date, "field 'endDateField'", ForgeEditText.class);
    view = Utils.findRequiredView(source, R.id.action_buttons_cancel_button, "method 'cancelButtonClicked'");
    cancelButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one too closely, so a
    // fast double tap runs cancelButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_buttons_delete_button, "method 'deleteClicked'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_buttons_save_button, "method 'saveClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditShiftEventFragment target = this.target;
    // A second unbind on the same binding fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they can be released with the view
    // hierarchy.
    target.startTimeField = null;
    target.endTimeField = null;
    target.allDaySwitch = null;
    target.startDateField = null;
    target.reasonField = null;
    target.repeatButton = null;
    target.repeatContainer = null;
    target.checkBoxSunday = null;
    target.checkBoxMonday = null;
    target.checkBoxTuesday = null;
    target.checkBoxWednesday = null;
    target.checkBoxThursday = null;
    target.checkBoxFriday = null;
    target.checkBoxSaturday = null;
    target.endDateField = null;

    ((CompoundButton) allDaySwitchView).setOnCheckedChangeListener(null);
    allDaySwitchView = null;
    ((CompoundButton) repeatButtonView).setOnCheckedChangeListener(null);
    repeatButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
