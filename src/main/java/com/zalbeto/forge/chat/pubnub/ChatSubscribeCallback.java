/*
 * Passes incoming chat network messages to every registered listener, and reconnects the client
 * after an unexpected disconnect or a timeout. Listeners are kept in a copy-on-write list, so
 * adding or removing one while message() is iterating does not disturb the loop in progress.
 * Presence events and all statuses are only logged.
 */
package com.zalbeto.forge.chat.pubnub;

import android.util.Log;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatSubscribeCallback extends SubscribeCallback {

  public static final String TAG = "com.zalbeto.forge.chat.a.b";

  /**
   * Each add or remove copies the list, and iteration walks a snapshot. Duplicates are allowed, so
   * a listener added twice receives every message twice.
   */
  private List<ChatMessageListener> listeners = new CopyOnWriteArrayList<>();

  public ChatSubscribeCallback() {
  }

  public void addListener(ChatMessageListener listener) {
    listeners.add(listener);
  }

  /**
   * remove drops only the first occurrence of the listener. Removing an absent listener changes
   * nothing.
   */
  public void removeListener(ChatMessageListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  @Override
  public void status(PubNub pubnub, PNStatus status) {
    // Only these two categories trigger a reconnect. Every other status is just logged.
    if (status.getCategory() == PNStatusCategory.PNUnexpectedDisconnectCategory) {
      pubnub.reconnect();
    } else if (status.getCategory() == PNStatusCategory.PNTimeoutCategory) {
      pubnub.reconnect();
    }
    Log.d(TAG, "status: " + status.toString());
  }

  @Override
  public void message(PubNub pubnub, PNMessageResult message) {
    for(ChatMessageListener listener : listeners) {
      listener.onMessage(message);
    }
  }

  @Override
  public void presence(PubNub pubnub, PNPresenceEventResult presence) {
    Log.d(TAG, "presence: "+ presence.toString());
  }
}
