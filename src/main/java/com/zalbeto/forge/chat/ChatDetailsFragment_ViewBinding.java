/*
 * Binder that finds the two chat views in the inflated layout and assigns them to the fragment's
 * fields, then clears those fields again on unbind.
 */
package com.zalbeto.forge.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatDetailsFragment_ViewBinding implements Unbinder {
  private ChatDetailsFragment target;

  public ChatDetailsFragment_ViewBinding(ChatDetailsFragment target, View source) {
    this.target = target;

    target.messagesList = Utils.findRequiredViewAsType(source, R.id.chat_details_fragment_message_list, "field 'messagesList'", MessagesList.class);
    target.messagesInput = Utils.findRequiredViewAsType(source, R.id.chat_details_fragment_message_input, "field 'messagesInput'", MessageInput.class);
  }

  @Override
  public void unbind() {
    ChatDetailsFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference and sets the
    // fragment's view fields to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesList = null;
    target.messagesInput = null;
  }
}
