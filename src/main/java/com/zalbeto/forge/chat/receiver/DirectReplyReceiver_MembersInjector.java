/*
 * Static setters that copy each dependency into the receiver's fields. Those fields are
 * package-private rather than private so that these same-package setters can write to them.
 */
package com.zalbeto.forge.chat.receiver;

import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.NotificationHelper;

public final class DirectReplyReceiver_MembersInjector {
  public static void injectChatService(DirectReplyReceiver instance, PubNubChatService chatService) {
    instance.chatService = chatService;
  }

  public static void injectNotificationHelper(DirectReplyReceiver instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectMessageStore(DirectReplyReceiver instance, PreferenceStore messageStore) {
    instance.messageStore = messageStore;
  }
}
