/*
 * Stores the given NotificationHelper in MainFragment's userSession field; no other field is set.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.NotificationHelper;

public final class MainFragment_MembersInjector {
  public static void injectNotificationHelper(MainFragment instance,
      NotificationHelper notificationHelper) {
    instance.userSession = notificationHelper;
  }
}
