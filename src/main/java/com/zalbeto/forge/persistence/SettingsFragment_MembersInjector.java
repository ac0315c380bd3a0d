/*
 * Holds a provider and, on each injectMembers call, takes one AnalyticsTracker from it and passes
 * it to the static setter.
 */
package com.zalbeto.forge.persistence;

import com.zalbeto.forge.util.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the package-private analyticsTracker field, which SettingsFragment's logout and help click
 * handlers call.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Only stores the provider; nothing is fetched until injectMembers runs.
   */
  public SettingsFragment_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static so it can also be called without a provider.
   */
  public static void injectAnalyticsTracker(SettingsFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
