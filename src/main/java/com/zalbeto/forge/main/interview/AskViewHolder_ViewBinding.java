/*
 * Attaches the holder's two views by looking each one up by id in the row view, and clears them
 * again on unbind.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class AskViewHolder_ViewBinding implements Unbinder {
    private AskViewHolder target;

    public AskViewHolder_ViewBinding(AskViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.titlePoistion = Utils.findRequiredViewAsType(source, R.id.title_poistions, "field 'titlePoistion'", TextView.class);
        target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", Button.class);
    }

    @Override
    public void unbind() {
        AskViewHolder target = this.target;
        // Unbinding works once; the first call drops the target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlePoistion = null;
        target.btnStatus = null;
    }
}
