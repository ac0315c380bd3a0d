/*
 * Sets the divider's text view field from the row layout when the holder is bound, and clears it
 * again on unbind, which may run only once.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class DividerViewHolder_ViewBinding implements Unbinder {
  private DividerViewHolder target;

  public DividerViewHolder_ViewBinding(DividerViewHolder target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it isn't a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.divider_with_text_layout_text_value, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    DividerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
