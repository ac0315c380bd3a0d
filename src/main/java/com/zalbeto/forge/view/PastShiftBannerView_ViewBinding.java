/*
 * Binds the banner's three subclass fields on top of the parent binding. The constructor lets the
 * parent bind first. unbind clears the subclass fields first and then hands off to the parent.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PastShiftBannerView_ViewBinding extends LogoTextBackgroundBannerView_ViewBinding {
  /**
   * This is a separate reference from the parent binding's own target. Nulling it makes a repeated
   * unbind throw here, before the parent is reached.
   */
  private PastShiftBannerView target;

  public PastShiftBannerView_ViewBinding(PastShiftBannerView target, View source) {
    super(target, source);

    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.logo_text_background_banner_view_title, "field 'titleView'", TextView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.logo_text_background_banner_view_contents_container, "field 'banner_container'", RelativeLayout.class);
    target.teamMember = Utils.findRequiredViewAsType(source, R.id.team_member_banner, "field 'teamMember'", TextView.class);
  }

  @Override
  public void unbind() {
    PastShiftBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.banner_container = null;
    target.teamMember = null;

    // The parent's unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
