/*
 * Fills the banner's four child-view fields from a source view and later clears them. Each field
 * is found by its id and checked against the expected type, and a missing or mismatched view
 * raises an exception naming the field. unbind nulls all four and throws if called a second time.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class LogoTextBackgroundBannerView_ViewBinding implements Unbinder {
  private LogoTextBackgroundBannerView target;

  public LogoTextBackgroundBannerView_ViewBinding(LogoTextBackgroundBannerView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source,
        R.id.logo_text_background_banner_view_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source,
        R.id.logo_text_background_banner_view_subtitle, "field 'subtitleView'", TextView.class);
    target.logoView = Utils.findRequiredViewAsType(source,
        R.id.logo_text_background_banner_view_logo_image, "field 'logoView'", SimpleDraweeView.class);
    target.background = Utils.findRequiredViewAsType(source,
        R.id.logo_text_background_banner_view_background_image, "field 'background'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LogoTextBackgroundBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.logoView = null;
    target.background = null;
  }
}
