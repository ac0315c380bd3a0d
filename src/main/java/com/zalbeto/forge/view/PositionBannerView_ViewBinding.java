/*
 * Assigns PositionBannerView's view fields from a source view. The parent binding runs first
 * through super, and then each of the four fields is looked up by id and cast to its declared
 * type.
 */
package com.zalbeto.forge.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class PositionBannerView_ViewBinding extends LogoTextBackgroundBannerView_ViewBinding {

    private PositionBannerView target;

    public PositionBannerView_ViewBinding(PositionBannerView target, View source) {
        super(target, source);

        this.target = target;

        // The quoted field names appear in the error raised when a required view is missing or has
        // another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.logo_text_background_banner_view_title, "field 'titleView'", TextView.class);
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.logo_text_background_banner_view_contents_container, "field 'banner_container'", RelativeLayout.class);
        target.labelView = Utils.findRequiredViewAsType(source, R.id.wage_banner_context_right_label, "field 'labelView'", TextView.class);
        target.wageView = Utils.findRequiredViewAsType(source, R.id.wage_banner_context_right_wage, "field 'wageView'", WageTextView.class);
    }

}
