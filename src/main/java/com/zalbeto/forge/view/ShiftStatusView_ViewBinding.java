/*
 * Assigns ShiftStatusView's single label field from its id in a source view, and nulls it on
 * unbind.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftStatusView_ViewBinding implements Unbinder {

    private ShiftStatusView target;

    public ShiftStatusView_ViewBinding(ShiftStatusView shiftStatusView, View source) {
        this.target = shiftStatusView;
        shiftStatusView.shiftStatus = Utils.findRequiredViewAsType(source, R.id.shift_status_view_status, "field 'shiftStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ShiftStatusView shiftStatusView = this.target;
        if (shiftStatusView == null) {
            return;
        }
        this.target = null;
        shiftStatusView.shiftStatus = null;
    }

}
