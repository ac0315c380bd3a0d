/*
 * Binds the incoming holder's name TextView by looking up its view id in the item view, and sets
 * it back to null on unbind.
 */
package com.zalbeto.forge.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class IncomingMessageViewHolder_ViewBinding implements Unbinder {
  private IncomingMessageViewHolder target;

  public IncomingMessageViewHolder_ViewBinding(IncomingMessageViewHolder target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or that view is not a TextView.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.chat_incoming_message_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomingMessageViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
