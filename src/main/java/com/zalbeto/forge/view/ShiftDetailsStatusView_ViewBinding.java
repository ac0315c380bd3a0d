/*
 * Fills ShiftDetailsStatusView's four annotated fields with views looked up by id in a source
 * view, and clears them again in unbind. ButterKnife.bind(this) in the status view finds and
 * builds this class.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ShiftDetailsStatusView_ViewBinding implements Unbinder {

    private ShiftDetailsStatusView target;

    public ShiftDetailsStatusView_ViewBinding(ShiftDetailsStatusView shiftDetailsStatusView, View source) {
        this.target = shiftDetailsStatusView;
        // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
        // another type, so the layout must contain all four ids.
        shiftDetailsStatusView.icon = Utils.findRequiredViewAsType(source, R.id.shift_details_status_view_icon, "field 'icon'", ImageView.class);
        shiftDetailsStatusView.title = Utils.findRequiredViewAsType(source, R.id.shift_details_status_view_title, "field 'title'", TextView.class);
        shiftDetailsStatusView.message = Utils.findRequiredViewAsType(source, R.id.shift_details_status_view_message, "field 'message'", TextView.class);
        shiftDetailsStatusView.container = Utils.findRequiredViewAsType(source, R.id.shift_details_status_view_container, "field 'container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShiftDetailsStatusView shiftDetailsStatusView = this.target;
        if (shiftDetailsStatusView == null) {
            return;
        }
        this.target = null;
        shiftDetailsStatusView.icon = null;
        shiftDetailsStatusView.title = null;
        shiftDetailsStatusView.message = null;
        shiftDetailsStatusView.container = null;
    }

}
