/*
 * Static setters that place a Gson, a NotificationHelper and a PreferenceStore into the fields of
 * a ForgeFirebaseMessagingService instance, so the service can be injected from outside.
 * setRepository writes to the userPreferences field.
 */
package com.zalbeto.forge.main;

import com.google.gson.Gson;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.NotificationHelper;

public final class ForgeMessagingServiceInjector {
  public static void setGson(ForgeFirebaseMessagingService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setNotificationHelper(ForgeFirebaseMessagingService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void setRepository(ForgeFirebaseMessagingService instance,
      PreferenceStore repository) {
    instance.userPreferences = repository;
  }
}
