/*
 * Binds MainActivity's header, image, rating, fragment container, action button and shift bottom
 * sheet fields to views found by id inside a source view, and nulls them again in unbind. The
 * constructor needs a source view that already holds every one of these ids, and unbind may run
 * only once per binding.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalbeto.forge.R;
import com.zalbeto.forge.view.OnGoingShiftBottomSheet;
import com.zalbeto.forge.view.TintableRatingBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so a layout missing any
   * of these views fails here at bind time instead of leaving a null field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.collapsing_profile_header, "field 'profileHeader'", LinearLayout.class);
    target.profileHeaderImage = Utils.findRequiredViewAsType(source, R.id.collapsing_profile_header_image, "field 'profileHeaderImage'", SimpleDraweeView.class);
    target.profileHeaderRating = Utils.findRequiredViewAsType(source, R.id.collapsing_profile_header_rating, "field 'profileHeaderRating'", TintableRatingBar.class);
    target.positionHeader = Utils.findRequiredViewAsType(source, R.id.collapsing_position_header, "field 'positionHeader'", LinearLayout.class);
    target.positionHeaderImage = Utils.findRequiredViewAsType(source, R.id.collapsing_position_header_image, "field 'positionHeaderImage'", SimpleDraweeView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.forge_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
    target.shiftBottomSheet = Utils.findRequiredViewAsType(source, R.id.shift_status_bottom_sheet, "field 'shiftBottomSheet'", OnGoingShiftBottomSheet.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a second unbind finds null and
    // throws below instead of clearing the fields again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views once the layout is no
    // longer used.
    target.profileHeader = null;
    target.profileHeaderImage = null;
    target.profileHeaderRating = null;
    target.positionHeader = null;
    target.positionHeaderImage = null;
    target.fragmentContainer = null;
    target.floatingActionButton = null;
    target.shiftBottomSheet = null;
  }
}
