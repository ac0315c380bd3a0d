/*
 * Assigns the image and name views of a RecruitViewHolder from its item view by resource id,
 * failing with the field name if either id is missing or has a different view type. unbind nulls
 * both fields and rejects a second call by clearing the target first.
 */
package com.zalbeto.forge.main.recurits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class RecruitViewHolder_ViewBinding implements Unbinder {
    private RecruitViewHolder target;

    public RecruitViewHolder_ViewBinding(RecruitViewHolder target, View source) {
        this.target = target;

        target.imageViewEmployee = Utils.findRequiredViewAsType(source, R.id.img_employee, "field 'imageViewEmployee'", SimpleDraweeView.class);
        target.employeeName = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employeeName'", TextView.class);
    }

    @Override
    public void unbind() {
        RecruitViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewEmployee = null;
        target.employeeName = null;
    }
}
