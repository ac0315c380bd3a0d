package com.zalbeto.forge.persistence;

import com.zalbeto.forge.util.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the package-private accountManager field, which SettingsFragment's logout and help click
 * handlers call.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {

  private final Provider<AnalyticsTracker> accountManagerProvider;

  public SettingsFragment_MembersInjector(Provider<AnalyticsTracker> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectAnalyticsTracker(instance, accountManagerProvider.get());
  }

  public static void injectAnalyticsTracker(SettingsFragment instance, AnalyticsTracker accountManager) {
    instance.accountManager = accountManager;
  }
}
