package com.zalbeto.forge.chat;

import com.google.gson.Gson;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

public final class ChatMessagesFragmentInjector implements MembersInjector<ChatMessagesFragment> {
  public static void injectGson(ChatMessagesFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDateUtils(ChatMessagesFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectChatService(ChatMessagesFragment instance,
      PubNubChatService chatService) {
    instance.chatClient = chatService;
  }

  public static void injectSessionStore(ChatMessagesFragment instance,
      NotificationHelper sessionStore) {
    instance.currentUser = sessionStore;
  }

  public static void injectChatPreferences(ChatMessagesFragment instance,
      SwipeRefreshHelper chatPreferences) {
    instance.swipeRefreshHelper = chatPreferences;
  }
}
