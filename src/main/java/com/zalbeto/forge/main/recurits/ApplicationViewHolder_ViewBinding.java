/*
 * Fills the three view fields of an ApplicationViewHolder from its item view by resource id, and
 * clears them again on unbind as the ButterKnife Unbinder contract expects.
 */
package com.zalbeto.forge.main.recurits;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ApplicationViewHolder_ViewBinding implements Unbinder {
    private ApplicationViewHolder target;

    public ApplicationViewHolder_ViewBinding(ApplicationViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the
        // layout or belongs to a different view type.
        target.titlePoistion = Utils.findRequiredViewAsType(source, R.id.title_poistions, "field 'titlePoistion'", TextView.class);
        target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", Button.class);
        target.btnStatus2 = Utils.findRequiredViewAsType(source, R.id.btn_status2, "field 'btnStatus2'", Button.class);
    }

    @Override
    public void unbind() {
        ApplicationViewHolder target = this.target;
        // Calling unbind a second time throws, because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlePoistion = null;
        target.btnStatus = null;
        target.btnStatus2 = null;
    }
}
