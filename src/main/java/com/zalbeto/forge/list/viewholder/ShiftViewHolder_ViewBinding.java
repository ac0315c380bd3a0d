/*
 * Fills the shift card's two text lines and status view from the row layout, and nulls the three
 * fields on unbind.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ShiftStatusView;

public class ShiftViewHolder_ViewBinding implements Unbinder {
    private ShiftViewHolder target;

    public ShiftViewHolder_ViewBinding(ShiftViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class throws, naming the field, so a mismatched layout
        // fails as soon as the holder is built.
        target.lineOne = Utils.findRequiredViewAsType(source, R.id.shift_card_layout_line_one, "field 'lineOne'", TextView.class);
        target.lineTwo = Utils.findRequiredViewAsType(source, R.id.shift_card_layout_line_two, "field 'lineTwo'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.shift_card_layout_status, "field 'statusView'", ShiftStatusView.class);
    }

    @Override
    public void unbind() {
        ShiftViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineOne = null;
        target.lineTwo = null;
        target.statusView = null;
    }
}
