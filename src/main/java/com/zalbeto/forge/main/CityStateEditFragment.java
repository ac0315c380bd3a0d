/*
 * Abstract edit-form base holding city and state text fields; setupListeners registers both with
 * the inherited change watcher.
 */
package com.zalbeto.forge.main;

import butterknife.BindView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public abstract class CityStateEditFragment extends BaseEditInfoFragment {

  public static final String TAG = CityStateEditFragment.class.getCanonicalName();
  @BindView(R.id.city_state_form_city) ForgeEditText city;
  @BindView(R.id.city_state_form_state) ForgeEditText state;

  /**
   * Subclasses that override this call super so both fields stay watched.
   */
  @Override protected void setupListeners() {
    addChangeWatcher(city);
    addChangeWatcher(state);
  }
}
