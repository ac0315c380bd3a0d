/*
 * Fills PositionResReqView's icon, text and divider fields from a source view by id, casting each
 * to its field type. unbind is empty, so the fields keep their views afterwards.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PositionResReqView_ViewBinding implements Unbinder {

    private PositionResReqView target;

    /**
     * Each lookup fails with an error naming the quoted field if the id is absent or the view has
     * another type.
     */
    public PositionResReqView_ViewBinding(PositionResReqView target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.position_res_req_icon, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.position_res_req_view_text_field, "field 'text'", TextView.class);
        target.divider = Utils.findRequiredViewAsType(source, R.id.position_res_req_view_divider, "field 'divider'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
