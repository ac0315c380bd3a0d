/*
 * Static setters that fill the Gson, DateUtils, chat service, NotificationHelper and
 * SwipeRefreshHelper fields of ChatMessagesFragment. Each one is a single assignment.
 */
package com.zalbeto.forge.chat;

import com.google.gson.Gson;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.SwipeRefreshHelper;

public final class ChatMessagesFragment_MembersInjector {
  public static void injectGson(ChatMessagesFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDateUtils(ChatMessagesFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  /**
   * The service is stored in the field named chatClient.
   */
  public static void injectChatService(ChatMessagesFragment instance,
      PubNubChatService chatService) {
    instance.chatClient = chatService;
  }

  /**
   * Only the declared type matters: the NotificationHelper passed as sessionStore is stored in
   * notificationHelper.
   */
  public static void injectNotificationHelper(ChatMessagesFragment instance,
      NotificationHelper sessionStore) {
    instance.notificationHelper = sessionStore;
  }

  /**
   * The SwipeRefreshHelper passed as chatPreferences is stored in swipeRefreshHelper.
   */
  public static void injectSwipeRefreshHelper(ChatMessagesFragment instance,
      SwipeRefreshHelper chatPreferences) {
    instance.swipeRefreshHelper = chatPreferences;
  }
}
