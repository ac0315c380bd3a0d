/*
 * Fills the store row's one text field from the layout and clears it on unbind, which throws if
 * repeated.
 */
package com.zalbeto.forge.list.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class StoreViewHolder_ViewBinding implements Unbinder {
  private StoreViewHolder target;


  public StoreViewHolder_ViewBinding(StoreViewHolder target, View source) {
    this.target = target;

    // Throws when the content id is missing or isn't a TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
