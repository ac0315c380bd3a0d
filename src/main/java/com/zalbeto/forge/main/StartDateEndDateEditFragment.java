/*
 * Adds a start date and end date form with a "present" checkbox on top of a state edit fragment.
 * Clicking either date field, or giving it focus, opens a DatePickerFragment. The start picker is
 * created with id 3 and the end picker with id 2, and each receives both fields' current Calendar
 * tags. The chosen date comes back through onDateSelected, which stores it as the field's tag and
 * shows it as month and year. Checking "present" puts the option's label into the end field, and
 * the next click on the end field unchecks the box instead of opening a picker.
 */
package com.zalbeto.forge.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.ForgeEditText;

import java.util.Calendar;

public abstract class StartDateEndDateEditFragment extends AbstractStateEditFragment
    implements DatePickerFragment.DatePickerListener {

  public static final String TAG = "com.zalbeto.forge.main.StartDateEndDateEditFragment";

  @BindView(R.id.start_end_date_form_end_date)
  ForgeEditText endDate;

  @BindView(R.id.start_end_date_form_start_date)
  ForgeEditText startDate;

  @BindView(R.id.start_end_date_form_present_option)
  CheckBox presentOption;

  // False while the present option is checked; the next end date click unchecks it.
  private boolean endDateEditable = true;

  /**
   * The tags of both date fields hold the last Calendar chosen, or null before any choice, and are
   * handed to the picker as they are.
   */
  View.OnClickListener startDateClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String startDateDialogTitle = getString(R.string.start_date_dialog_title);
          String startDateDialogSubtitle = getString(R.string.start_date_dialog_subtitle);
          DatePickerFragment
              .newInstance(3, startDateDialogTitle,
                  startDateDialogSubtitle, dateUtils, StartDateEndDateEditFragment.this,
                  (Calendar) startDate.getTag(), null, (Calendar) endDate.getTag(),
                  false)
              .show(getFragmentManager(), null);
          // Clearing focus lets a later focus gain reach onStartDateFocusChanged again, because
          // that listener acts only when focus is gained.
          startDate.clearFocus();
        }
      };

  View.OnClickListener endDateClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (endDateEditable) {
            String endDateDialogTitle = getString(R.string.end_date_dialog_title);
            String endDateDialogSubtitle = getString(R.string.end_date_dialog_subtitle);
            DatePickerFragment
                .newInstance(2, endDateDialogTitle, endDateDialogSubtitle,
                    dateUtils, StartDateEndDateEditFragment.this, (Calendar) endDate.getTag(),
                    (Calendar) startDate.getTag(), null, false)
                .show(getFragmentManager(), null);
          } else {
            // While "present" is checked, a click only makes the field editable again; unchecking
            // the box fires onPresentOptionChanged, which empties the text.
            endDateEditable = true;
            presentOption.setChecked(false);
          }
          endDate.clearFocus();
        }
      };

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    startDate.setOnClickListener(startDateClickListener);
    endDate.setOnClickListener(endDateClickListener);
    // Gaining focus, for example through keyboard navigation or requestFocus, is turned into a
    // click, so the picker opens the same way as on a tap.
    startDate.setOnFocusChangeListener(
        (startDate, gainFocus) -> this.onStartDateFocusChanged(startDate, gainFocus));
    endDate.setOnFocusChangeListener(
        (endDate, gainFocus) -> this.onStateFocusChanged(endDate, gainFocus));
    presentOption.setOnCheckedChangeListener(
        (View, isEnabled) -> this.onPresentOptionChanged(View, isEnabled));
    super.onViewCreated(view, savedInstanceState);
  }

  private void onStartDateFocusChanged(View startDate, boolean gainFocus) {
    if (gainFocus) {
      this.startDate.performClick();
    }
  }

  private void onStateFocusChanged(View endDate, boolean gainFocus) {
    if (gainFocus) {
      this.endDate.performClick();
    }
  }

  private void onPresentOptionChanged(CompoundButton View, boolean isEnabled) {
    // endDateEditable always mirrors the unchecked state. A check sets it to false and fills in
    // the label, an uncheck sets it to true and clears the text, and the end date tag is left
    // untouched either way.
    endDateEditable = !isEnabled;
    if (isEnabled) {
      endDate.setText(getString(R.string.start_end_date_form_present_option));
    } else {
      endDate.setText(null);
    }
  }

  /**
   * Both date fields get change watchers in addition to the ones the superclass adds.
   */
  @Override protected void setupListeners() {
    super.setupListeners();
    addChangeWatcher(startDate);
    addChangeWatcher(endDate);
  }

  @Override
  public void onDateSelected(int parentId, DatePicker datePicker, int year, int month,
      int dayOfMonth) {
    // Only year, month and day are replaced by set, so the time-of-day fields stay as
    // dateUtils.getStartOfToday returned them; month uses Calendar's zero-based numbering, as
    // DatePicker reports it.
    Calendar cal = dateUtils.getStartOfToday();
    cal.set(year, month, dayOfMonth);

    // 3 identifies the start date picker
    if (parentId == 3) {
      startDate.setTag(cal);
      startDate.setText(dateUtils.formatMonthYear(cal));
      // Focus moves to the start field's next-focus-down view only if the activity has that view
      // and it is visible; when no such id is set, findViewById returns null and focus stays where
      // it is.
      View focusedView = getActivity().findViewById(startDate.getNextFocusDownId());
      if (focusedView != null
          && focusedView.getVisibility() != View.GONE
          && focusedView.getVisibility() != View.INVISIBLE) {
        focusedView.requestFocus();
      }
    } else {
      // Any parentId other than 3, including the 2 used by the end picker, ends up here, and no
      // focus move follows.
      endDate.setTag(cal);
      endDate.setText(dateUtils.formatMonthYear(cal));
    }
  }
}
