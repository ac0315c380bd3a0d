/*
 * Looks up the interview RecyclerView by id and stores it on the fragment; the lookup throws if
 * recycler_view_interview is missing or not a RecyclerView. unbind() clears the field and throws
 * if it is called a second time.
 */
package com.zalbeto.forge.main.interview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class InterviewFragment_ViewBinding implements Unbinder {
  private InterviewFragment target;

  @UiThread
  public InterviewFragment_ViewBinding(InterviewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_interview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
