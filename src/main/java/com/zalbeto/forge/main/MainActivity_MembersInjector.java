/*
 * Five static setters for MainActivity, each storing one dependency in a package-visible field
 * without checks, so a null argument leaves the field null and calling a setter again replaces the
 * old value. Nothing enforces an order among them.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.ResourceUtils;

/**
 * Setters for MainActivity fields, with field names that differ from the setter names.
 * injectChatManager writes chatService, injectAnalyticsTracker writes analytics, and
 * injectNotificationHelper writes shiftNotifier.
 */
public final class MainActivity_MembersInjector {
  public static void injectDateUtils(MainActivity instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectChatManager(MainActivity instance, PubNubChatService chatService) {
    instance.chatService = chatService;
  }

  public static void injectResourceUtils(MainActivity instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectAnalyticsTracker(MainActivity instance, AnalyticsTracker analyticsTracker) {
    instance.analytics = analyticsTracker;
  }

  /**
   * Split over two lines only for width; like the others it neither copies nor validates the
   * argument.
   */
  public static void injectNotificationHelper(MainActivity instance,
      NotificationHelper notificationHelper) {
    instance.shiftNotifier = notificationHelper;
  }
}
