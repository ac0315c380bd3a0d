/*
 * Assigns the personal-info row's four child views by id onto the target and nulls them on unbind.
 * No click listeners are involved. After unbind, the row's icon, value, message and divider fields
 * are null.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PersonalInfoItemView_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind. A second unbind finds it null and throws.
   */
  private PersonalInfoItemView target;

  public PersonalInfoItemView_ViewBinding(PersonalInfoItemView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.personal_info_item_icon, "field 'icon'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.personal_info_item_value, "field 'value'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.personal_info_item_message, "field 'message'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.personal_info_item_divider, "field 'divider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.value = null;
    target.message = null;
    target.divider = null;
  }
}
