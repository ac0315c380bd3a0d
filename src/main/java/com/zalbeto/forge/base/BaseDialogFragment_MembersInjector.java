/*
 * Static setters for BaseDialogFragment, one per field: event bus, API client, date and resource
 * helpers, and preferences. Each assigns its argument directly, without null checks, and none
 * depends on another, so they can run in any order.
 */
package com.zalbeto.forge.base;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public final class BaseDialogFragment_MembersInjector {
  public static void injectEventBus(BaseDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The client goes into apiClient; a second call replaces the first value.
   */
  public static void injectApiClient(BaseDialogFragment instance, ForgeApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDateUtils(BaseDialogFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(BaseDialogFragment instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectPreferences(BaseDialogFragment instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
