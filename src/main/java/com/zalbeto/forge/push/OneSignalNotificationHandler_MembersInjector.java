/*
 * Static setters that write the API client and the preference store into the matching injected
 * fields of a OneSignalNotificationHandler, one field per method, without checks.
 */
package com.zalbeto.forge.push;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;

public final class OneSignalNotificationHandler_MembersInjector {
  public static void injectApiService(OneSignalNotificationHandler instance,
      ForgeApiClient apiService) {
    instance.apiService = apiService;
  }

  public static void injectPreferenceStore(OneSignalNotificationHandler instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }
}
