/*
 * Binds the status view's single TextView by id and clears it on unbind. A second unbind throws
 * because the target is already null.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PositionApplicationStatusView_ViewBinding implements Unbinder {
  /**
   * Null after unbind. Any later unbind call is rejected.
   */
  private PositionApplicationStatusView target;

  public PositionApplicationStatusView_ViewBinding(PositionApplicationStatusView target,
      View source) {
    this.target = target;

    target.positionStatus = Utils.findRequiredViewAsType(source, R.id.position_application_status_view, "field 'positionStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PositionApplicationStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionStatus = null;
  }
}
