/*
 * Static setters that each write one dependency into the matching injected field of a
 * LocationAwareFragment, reaching the protected fields through the shared package. They do no
 * checks and keep no state, so calling one again replaces the field's value, and a null argument
 * is stored as given.
 */
package com.zalbeto.forge.base;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;

public final class LocationAwareFragment_MembersInjector {
  public static void injectApiService(LocationAwareFragment instance, ForgeApiClient apiService) {
    instance.apiService = apiService;
  }

  public static void injectLocationTracker(LocationAwareFragment instance,
      LocationHelper locationTracker) {
    instance.locationTracker = locationTracker;
  }

  public static void injectDialogManager(LocationAwareFragment instance,
      PermissionDialogs dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectPreferenceStore(LocationAwareFragment instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }
}
