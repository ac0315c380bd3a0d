/*
 * Attaches the holder's four views by looking each one up by id in the row view, and sets them
 * back to null on unbind. This class assigns the holder's fields directly, so those fields must
 * not be private.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class EducationViewHolder_ViewBinding implements Unbinder {
    private EducationViewHolder target;

    public EducationViewHolder_ViewBinding(EducationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view is not of the
        // given type, and the error names the quoted field.
        target.titleWorkExperience = Utils.findRequiredViewAsType(source, R.id.title_work_experience, "field 'titleWorkExperience'", TextView.class);
        target.addressWorkExperience = Utils.findRequiredViewAsType(source, R.id.address_work_experience, "field 'addressWorkExperience'", TextView.class);
        target.timeWorkExperience = Utils.findRequiredViewAsType(source, R.id.time_work_experience, "field 'timeWorkExperience'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_work_experience, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        EducationViewHolder target = this.target;
        // Unbinding works once; the first call drops the target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleWorkExperience = null;
        target.addressWorkExperience = null;
        target.timeWorkExperience = null;
        target.imageView = null;
    }
}
