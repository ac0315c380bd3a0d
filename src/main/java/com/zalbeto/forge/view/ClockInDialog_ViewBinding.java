/*
 * Fills the five view fields of ClockInDialog from a source view and clears them again. The
 * constructor looks up each field by id, and findRequiredViewAsType throws, naming the field, when
 * a view is missing or of the wrong type. unbind may run once: it clears target first, so a second
 * call throws, and then nulls every field so the fragment keeps no views.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ClockInDialog_ViewBinding implements Unbinder
{
    private ClockInDialog target;

    public ClockInDialog_ViewBinding(ClockInDialog target, View source)
    {
        this.target = target;

        target.button = Utils.findRequiredViewAsType(source, R.id.clock_in_button, "field 'button'", ForgeButton.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.clock_in_dialog_subtitle, "field 'subTitle'", TextView.class);
        target.shiftBanner = Utils.findRequiredViewAsType(source, R.id.clock_in_dialog_shift_banner, "field 'shiftBanner'", ShiftBannerView.class);
        target.distanceWarning = Utils.findRequiredViewAsType(source, R.id.clock_in_dialog_distance_warning, "field 'distanceWarning'", TextView.class);
        target.shiftInstructions = Utils.findRequiredViewAsType(source, R.id.clock_in_dialog_shift_instructions_view, "field 'shiftInstructions'", ShiftInstructionsView.class);
    }

    public void unbind()
    {
        ClockInDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.button = null;
        target.subTitle = null;
        target.shiftBanner = null;
        target.distanceWarning = null;
        target.shiftInstructions = null;
    }
}
