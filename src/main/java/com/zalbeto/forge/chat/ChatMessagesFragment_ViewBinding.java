/*
 * Attaches three views from a fragment's layout to the fragment's fields and later detaches them.
 * The constructor looks up each view by id in the source view and fails if one is missing or has
 * the wrong type. unbind nulls those fields and may run only once.
 */
package com.zalbeto.forge.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.stfalcon.chatkit.dialogs.DialogsList;

public class ChatMessagesFragment_ViewBinding implements Unbinder {
  private ChatMessagesFragment target;

  public ChatMessagesFragment_ViewBinding(ChatMessagesFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_messages_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.dialogsList = Utils.findRequiredViewAsType(source, R.id.chat_messages_fragment_dialogslist, "field 'dialogsList'", DialogsList.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.chat_messages_fragment_empty_state_container, "field 'emptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessagesFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.dialogsList = null;
    target.emptyState = null;
  }
}
