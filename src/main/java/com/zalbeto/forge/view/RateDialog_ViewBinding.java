/*
 * Wires RateDialog's five view fields by id and routes clicks on the rate button to
 * submitRatingClicked. unbind nulls the fields and detaches the click listener.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  /**
   * Kept so unbind can remove the click listener; the listener captures the dialog directly, not
   * through this.target.
   */
  private View submitButtonView;

  public RateDialog_ViewBinding(RateDialog target, View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.rate_dialog_rate_subtitle, "field 'subtitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_form_rating_bar, "field 'ratingBar'", TintableRatingBar.class);
    target.shiftBanner = Utils.findRequiredViewAsType(source, R.id.rate_dialog_shift_banner, "field 'shiftBanner'", ShiftBannerView.class);
    // The button is looked up once as a plain View, then cast to ForgeButton for the field, and
    // that same View carries the click listener.
    view = Utils.findRequiredView(source, R.id.rate_dialog_rate_button, "field 'submitRatingButton' and method 'submitRatingClicked'");
    target.submitRatingButton = Utils.castView(view, R.id.rate_dialog_rate_button, "field 'submitRatingButton'", ForgeButton.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap yields a single
    // submitRatingClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitRatingClicked();
      }
    });
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.rating_form_description_edit_text, "field 'descriptionEditText'", ForgeEditText.class);
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitle = null;
    target.ratingBar = null;
    target.shiftBanner = null;
    target.submitRatingButton = null;
    target.descriptionEditText = null;

    // Without this, the button would keep calling into the unbound dialog.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
