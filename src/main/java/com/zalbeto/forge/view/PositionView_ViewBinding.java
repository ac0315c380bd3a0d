/*
 * Fills PositionView's six view fields from a source view, finding each by id and casting it to
 * its declared type. The quoted field name is used in the error raised when a view is missing or
 * mismatched. unbind does nothing, so the fields keep their references once bound.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class PositionView_ViewBinding implements Unbinder {

    private PositionView target;

    /**
     * Binds only the view fields; the injected session field is not touched here.
     */
    public PositionView_ViewBinding(PositionView target, View source) {
        this.target = target;

        target.detailsViewText = Utils.findRequiredViewAsType(source, R.id.view_details_view_label, "field 'detailsViewText'", TextView.class);

        target.icon = Utils.findRequiredViewAsType(source, R.id.position_application_view_icon, "field 'icon'", SimpleDraweeView.class);
        target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_application_view_title, "field 'positionTitle'", TextView.class);
        target.wageTextView = Utils.findRequiredViewAsType(source, R.id.position_application_view_wage, "field 'wageTextView'", WageTextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.position_application_view_status, "field 'status'", PositionApplicationStatusView.class);

        target.divider = Utils.findRequiredViewAsType(source, R.id.position_application_view_divider, "field 'divider'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
