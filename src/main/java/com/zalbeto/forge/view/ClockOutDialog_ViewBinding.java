/*
 * Fills the six view fields of ClockOutDialog from a source view, including the rating bar and
 * description field, and clears them again. Each lookup goes by id, and findRequiredViewAsType
 * throws, naming the field, when a view is missing or has the wrong type.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ClockOutDialog_ViewBinding implements Unbinder
{
    private ClockOutDialog target;

    public ClockOutDialog_ViewBinding(ClockOutDialog target, View source)
    {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.clock_out_dialog_button, "field 'button'", ForgeButton.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.clock_out_dialog_subtitle, "field 'subTitle'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_form_rating_bar, "field 'ratingBar'", TintableRatingBar.class);
        target.shiftBanner = Utils.findRequiredViewAsType(source, R.id.clock_out_dialog_shift_banner, "field 'shiftBanner'", ShiftBannerView.class);
        target.distanceWarning = Utils.findRequiredViewAsType(source, R.id.clock_out_dialog_distance_warning, "field 'distanceWarning'", TextView.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.rating_form_description_edit_text, "field 'descriptionEditText'", ForgeEditText.class);
    }

    /**
     * Single use: target is cleared before the fields, so a second call throws. Nulling each field
     * afterwards leaves the fragment holding no views.
     */
    public void unbind()
    {
        ClockOutDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.button = null;
        target.subTitle = null;
        target.ratingBar = null;
        target.shiftBanner = null;
        target.distanceWarning = null;
        target.descriptionEditText = null;
    }
}
