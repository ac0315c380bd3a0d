/*
 * Finds the employee image and name views in a row by id and stores them on an
 * InterviewViewHolder. Each lookup throws if the id is missing or the view has the wrong type.
 * unbind() nulls both fields and throws on a second call.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;

public class InterviewViewHolder_ViewBinding implements Unbinder {
  private InterviewViewHolder target;

  @UiThread
  public InterviewViewHolder_ViewBinding(InterviewViewHolder target, View source) {
    this.target = target;

    target.imageViewEmployee = Utils.findRequiredViewAsType(source, R.id.img_employee, "field 'imageViewEmployee'", SimpleDraweeView.class);
    target.employeeName = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employeeName'", TextView.class);
  }

  @Override
  public void unbind() {
    InterviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewEmployee = null;
    target.employeeName = null;
  }
}
