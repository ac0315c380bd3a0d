package com.zalbeto.forge.main;

import com.zalbeto.forge.util.NotificationHelper;

import dagger.MembersInjector;

public final class MainFragmentInjector implements MembersInjector<MainFragment> {
  public static void setNotificationHelper(MainFragment instance,
      NotificationHelper notificationHelper) {
    // Stores the NotificationHelper in the userSession field.
    instance.userSession = notificationHelper;
  }
}
