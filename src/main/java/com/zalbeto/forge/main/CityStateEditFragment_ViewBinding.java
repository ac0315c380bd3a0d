/*
 * Binds the city and state ForgeEditText fields of CityStateEditFragment from source by id, and
 * clears them again on unbind.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeEditText;

public class CityStateEditFragment_ViewBinding implements Unbinder {
  private CityStateEditFragment target;

  public CityStateEditFragment_ViewBinding(CityStateEditFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a ForgeEditText.
    target.city = Utils.findRequiredViewAsType(source, R.id.city_state_form_city, "field 'city'", ForgeEditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.city_state_form_state, "field 'state'", ForgeEditText.class);
  }

  @Override
  public void unbind() {
    CityStateEditFragment target = this.target;
    // Blocks a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
    target.state = null;
  }
}
