/*
 * Fills the full position card's four view fields from the row layout when the base holder's
 * ButterKnife.bind call runs, and nulls them all on unbind.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.PositionApplicationStatusView;
import com.zalbeto.forge.view.PositionBannerView;

public class PositionViewHolderFull_ViewBinding implements Unbinder {
  private PositionViewHolderFull target;

  public PositionViewHolderFull_ViewBinding(PositionViewHolderFull target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested class,
    // including the custom status and banner views; the quoted name labels the error.
    target.status = Utils.findRequiredViewAsType(source, R.id.position_card_layout_status, "field 'status'", PositionApplicationStatusView.class);
    target.addressAndDistance = Utils.findRequiredViewAsType(source, R.id.position_card_layout_address_and_distance, "field 'addressAndDistance'", TextView.class);
    target.positionBanner = Utils.findRequiredViewAsType(source, R.id.position_card_layout_position_banner, "field 'positionBanner'", PositionBannerView.class);
    target.addressAndDistanceContainer = Utils.findRequiredViewAsType(source, R.id.position_card_layout_bottom_half, "field 'addressAndDistanceContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PositionViewHolderFull target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.addressAndDistance = null;
    target.positionBanner = null;
    target.addressAndDistanceContainer = null;
  }
}
