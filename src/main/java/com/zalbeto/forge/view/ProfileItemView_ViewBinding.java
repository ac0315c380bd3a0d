/*
 * Looks up the six views of ProfileItemView by id inside a source view, assigns them to the
 * target's fields, and nulls them again on unbind. ProfileItemView's ButterKnife.bind(this)
 * reaches it with the row itself as the source.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ProfileItemView_ViewBinding implements Unbinder {
  private ProfileItemView target;

  public ProfileItemView_ViewBinding(ProfileItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.icon = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_title, "field 'title'", TextView.class);
    target.lineOne = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_line_one, "field 'lineOne'", TextView.class);
    target.lineTwo = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_line_two, "field 'lineTwo'", TextView.class);
    target.lineThree = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_line_three, "field 'lineThree'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.forge_profile_item_view_divider, "field 'divider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileItemView target = this.target;
    // Unbinding is one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.lineThree = null;
    target.divider = null;
  }
}
