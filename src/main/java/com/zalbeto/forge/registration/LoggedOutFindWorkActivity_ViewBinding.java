/*
 * Wires the activity's two header views: the constructor looks up each required view in the source
 * and stores it in the target's fields, and unbind clears those fields and drops the target.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class LoggedOutFindWorkActivity_ViewBinding implements Unbinder {
  private LoggedOutFindWorkActivity target;

  /**
   * Each lookup throws if its id is missing from the source or is of another type, and the quoted
   * field name is used in that message.
   */
  public LoggedOutFindWorkActivity_ViewBinding(LoggedOutFindWorkActivity target, View source) {
    this.target = target;

    target.positionHeader = Utils.findRequiredViewAsType(source, R.id.collapsing_position_header, "field 'positionHeader'", LinearLayout.class);
    target.positionHeaderImage = Utils.findRequiredViewAsType(source, R.id.collapsing_position_header_image, "field 'positionHeaderImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LoggedOutFindWorkActivity target = this.target;
    // Because the first unbind nulls target, a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionHeader = null;
    target.positionHeaderImage = null;
  }
}
