/*
 * Writes the given NotificationHelper into the service's notificationHelper field; a later call
 * replaces the earlier value.
 */
package com.zalbeto.forge.chat.pubnub;

import com.zalbeto.forge.util.NotificationHelper;

public final class PubNubChatService_MembersInjector {
  public static void injectNotificationHelper(PubNubChatService instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
