/*
 * Turns the inherited state field of the city/state edit form into a pick-list of US states
 * instead of free typing. Tapping the field, or moving focus onto it, opens a dialog of the states
 * array. Choosing an entry writes that state's display value, looked up through ResourceUtils,
 * into the field and then moves focus to the next field.
 */
package com.zalbeto.forge.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.ResourceUtils;

public abstract class AbstractStateEditFragment extends CityStateEditFragment {

  public static final String TAG = "com.zalbeto.forge.main.ai";

  ResourceUtils resourceUtils;

  View.OnClickListener stateClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      new AlertDialog.Builder(getContext())
              .setItems(R.array.us_states_array, (dialog, which) -> onStateSelected(dialog, which))
              .create().show();
    }

    private void onStateSelected(DialogInterface dialog, int which) {
      state.setText(resourceUtils.stateDisplayValueFromIndex(getContext(), which));

      View next = getActivity().findViewById(state.getNextFocusDownId());
      // Focus moves on only if the next-down view exists and is neither GONE nor INVISIBLE;
      // otherwise it stays on the state field.
      if (next != null && next.getVisibility() != View.GONE && next.getVisibility() != View.INVISIBLE) {
        next.requestFocus();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before the superclass onCreate.
    ForgeApplication.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    state.setOnClickListener(stateClickListener);
    state.setOnFocusChangeListener((focusedView, hasFocus) -> onStateFocusChanged(focusedView, hasFocus));

    super.onViewCreated(view, savedInstanceState);
  }

  private void onStateFocusChanged(View v, boolean hasFocus) {
    // Gaining focus, for example through keyboard navigation, simulates a tap, so it opens the
    // same dialog as touching the field.
    if (hasFocus) {
      state.performClick();
    }
  }

}
