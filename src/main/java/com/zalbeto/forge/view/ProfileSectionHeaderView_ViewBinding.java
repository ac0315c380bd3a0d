/*
 * Binds the header text, button text and button container of ProfileSectionHeaderView by id and
 * clears them on unbind. bindViews in the header builds it through ButterKnife.bind(this), with
 * the view as its own source.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ProfileSectionHeaderView_ViewBinding implements Unbinder {
  private ProfileSectionHeaderView target;

  public ProfileSectionHeaderView_ViewBinding(ProfileSectionHeaderView target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.profile_section_header_header, "field 'header'", TextView.class);
    target.buttonTextView = Utils.findRequiredViewAsType(source, R.id.profile_section_header_button_text, "field 'buttonTextView'", TextView.class);
    // A missing id, or a view of another class, makes construction throw.
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.profile_section_header_button_container, "field 'buttonContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileSectionHeaderView target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.buttonTextView = null;
    target.buttonContainer = null;
  }
}
