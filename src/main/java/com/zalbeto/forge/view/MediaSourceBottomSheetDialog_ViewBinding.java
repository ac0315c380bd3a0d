/*
 * Binds the dialog's capture and picker option views from its inflated layout, failing with the
 * field name if either is absent or not a TextView. unbind nulls both once and throws if it is
 * repeated.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class MediaSourceBottomSheetDialog_ViewBinding implements Unbinder {
  private MediaSourceBottomSheetDialog target;

  public MediaSourceBottomSheetDialog_ViewBinding(MediaSourceBottomSheetDialog target,
      View source) {
    this.target = target;

    target.takeOption = Utils.findRequiredViewAsType(source,
        R.id.bottom_sheet_media_source_camera_option, "field 'takeOption'", TextView.class);
    target.chooseOption = Utils.findRequiredViewAsType(source,
        R.id.bottom_sheet_media_source_picker_option, "field 'chooseOption'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaSourceBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takeOption = null;
    target.chooseOption = null;
  }
}
