package com.zalbeto.forge.persistence;

import com.zalbeto.forge.util.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the package-private accountManager field, which SettingsFragment's logout and help click
 * handlers call.
 */
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {

  private final Provider<AnalyticsTracker> accountManagerProvider;

  public SettingsFragmentMembersInjector(Provider<AnalyticsTracker> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(SettingsFragment instance, AnalyticsTracker accountManager) {
    instance.accountManager = accountManager;
  }
}
