/*
 * Fills a BaseSettingsFragment's eventBus, session and featureFlags fields, taking one instance
 * from each provider every time injectMembers runs.
 */
package com.zalbeto.forge.persistence;

import com.zalbeto.forge.util.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSettingsFragment_MembersInjector implements MembersInjector<BaseSettingsFragment> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PreferenceStore> sessionProvider;

  private final Provider<AnalyticsTracker> featureFlagsProvider;

  public BaseSettingsFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<PreferenceStore> sessionProvider, Provider<AnalyticsTracker> featureFlagsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sessionProvider = sessionProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public void injectMembers(BaseSettingsFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectSession(instance, sessionProvider.get());
    // The featureFlags field, typed AnalyticsTracker, is set through the method named
    // injectAnalyticsManager.
    injectAnalyticsManager(instance, featureFlagsProvider.get());
  }

  /**
   * These setters write package-private and protected fields directly, which works only because
   * the injector sits in the same package as the fragment.
   */
  public static void injectEventBus(BaseSettingsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSession(BaseSettingsFragment instance, PreferenceStore session) {
    instance.session = session;
  }

  public static void injectAnalyticsManager(BaseSettingsFragment instance,
      AnalyticsTracker featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
