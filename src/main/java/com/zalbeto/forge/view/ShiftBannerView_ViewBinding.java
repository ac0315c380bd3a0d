/*
 * Extends the parent banner binding with ShiftBannerView's status view and rating bar;
 * super(target, source) first binds the inherited views from the same source.
 */
package com.zalbeto.forge.view;

import android.view.View;

import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftBannerView_ViewBinding extends LogoTextBackgroundBannerView_ViewBinding {
  private ShiftBannerView target;

  public ShiftBannerView_ViewBinding(ShiftBannerView target, View source) {
    super(target, source);

    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.shift_banner_content_right_status, "field 'statusView'", ShiftStatusView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.shift_banner_content_right_rating_bar, "field 'ratingBar'", TintableRatingBar.class);
  }
}
