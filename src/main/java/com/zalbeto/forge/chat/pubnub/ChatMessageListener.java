/*
 * Receives each chat message that the subscription callback forwards, with one call per message.
 */
package com.zalbeto.forge.chat.pubnub;

import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

public interface ChatMessageListener {
  void onMessage(PNMessageResult message);
}
