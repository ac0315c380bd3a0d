/*
 * Static setters that assign a Gson, a DateUtils and the PubNub chat service to
 * ChatDetailsFragment fields.
 */
package com.zalbeto.forge.chat;

import com.google.gson.Gson;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.util.DateUtils;

public final class ChatDetailsFragment_MembersInjector {
  public static void injectGson(ChatDetailsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDateUtils(ChatDetailsFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  /**
   * The service is stored in the field named chatClient.
   */
  public static void injectChatService(ChatDetailsFragment instance, PubNubChatService chatService) {
    instance.chatClient = chatService;
  }
}
