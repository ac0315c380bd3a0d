/*
 * Static setters that each write one dependency straight into a BaseActivity field, with no
 * checks, so a null is stored as given. Some fields differ from the method names:
 * injectUrlAllowlistFilter fills deepLinkListener and injectAnalyticsTracker fills screenTracker.
 */
package com.zalbeto.forge.base;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.push.UrlAllowlistFilter;
import com.zalbeto.forge.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public final class BaseActivity_MembersInjector {
  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectApiClient(BaseActivity instance, ForgeApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectUrlAllowlistFilter(BaseActivity instance,
      UrlAllowlistFilter deepLinkListener) {
    instance.deepLinkListener = deepLinkListener;
  }

  public static void injectAnalyticsTracker(BaseActivity instance, AnalyticsTracker screenTracker) {
    instance.screenTracker = screenTracker;
  }

  /**
   * Fills a second AnalyticsTracker field, analyticsTracker, kept apart from screenTracker; the
   * two setters may receive the same or different instances.
   */
  public static void injectAnalyticsManager(BaseActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectPreferences(BaseActivity instance, PreferenceStore preferences) {
    instance.preferences = preferences;
  }
}
