/*
 * Looks up the name, email, phone and icon views of a ReferenceViewHolder row by id and stores
 * them on the holder. unbind() clears them and may be called only once.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class ReferenceViewHolder_ViewBinding implements Unbinder {
  private ReferenceViewHolder target;

  @UiThread
  public ReferenceViewHolder_ViewBinding(ReferenceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the row layout must
    // contain all four ids.
    target.titleWorkExperience = Utils.findRequiredViewAsType(source, R.id.title_work_experience, "field 'titleWorkExperience'", TextView.class);
    target.addressWorkExperience = Utils.findRequiredViewAsType(source, R.id.address_work_experience, "field 'addressWorkExperience'", TextView.class);
    target.timeWorkExperience = Utils.findRequiredViewAsType(source, R.id.time_work_experience, "field 'timeWorkExperience'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_work_experience, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReferenceViewHolder target = this.target;
    // target is cleared first, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleWorkExperience = null;
    target.addressWorkExperience = null;
    target.timeWorkExperience = null;
    target.imageView = null;
  }
}
