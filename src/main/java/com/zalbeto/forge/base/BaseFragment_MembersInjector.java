/*
 * Static setters that each write one dependency straight into a BaseFragment field; each one only
 * assigns, with no null check, so whatever the caller passes, null included, replaces the field.
 */
package com.zalbeto.forge.base;

import android.os.Handler;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets each injected field of BaseFragment. The fields are package-private or protected, so this
 * class shares the package. Called from onCreate, before super.onCreate.
 */
public final class BaseFragment_MembersInjector {
  public static void injectEventBus(BaseFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The Handler is stored as passed.
   */
  public static void injectHandler(BaseFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectApiClient(BaseFragment instance, ForgeApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAnalyticsTracker(BaseFragment instance, AnalyticsTracker screenTracker) {
    instance.screenTracker = screenTracker;
  }

  /**
   * The field is chosen by the method, not by the type: this method fills analyticsTracker, while
   * injectAnalyticsTracker above fills screenTracker, though both take an AnalyticsTracker.
   */
  public static void injectAnalyticsManager(BaseFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * A null argument is stored as is and shows up only when the fragment uses preferences.
   */
  public static void injectPreferences(BaseFragment instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
