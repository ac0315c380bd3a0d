package com.zalbeto.forge.main;

import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

/**
 * Setters for MainActivity fields, with field names that differ from the setter names.
 * setChatManager writes chatRecipients, setPreferences writes analytics, and setNotificationHelper
 * writes shiftNotifier.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
  public static void setDateUtils(MainActivity instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void setChatManager(MainActivity instance, PubNubChatService chatService) {
    instance.chatRecipients = chatService;
  }

  public static void setResourceUtils(MainActivity instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void setPreferences(MainActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analytics = analyticsTracker;
  }

  public static void setNotificationHelper(MainActivity instance,
      NotificationHelper notificationHelper) {
    instance.shiftNotifier = notificationHelper;
  }
}
