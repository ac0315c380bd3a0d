/*
 * Sets the two injected fields of an AppDetailsFragment from Dagger providers; injectMembers asks
 * each provider for an instance every time it runs, so the binding's scope decides whether
 * fragments share one.
 */
package com.zalbeto.forge.persistence;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppDetailsFragment_MembersInjector implements MembersInjector<AppDetailsFragment> {
  private final Provider<ForgeApiClient> apiServiceProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public AppDetailsFragment_MembersInjector(Provider<ForgeApiClient> apiServiceProvider,
      Provider<DateUtils> dateUtilsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public void injectMembers(AppDetailsFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  /**
   * Static, so one field can be set on its own without going through a Provider.
   */
  public static void injectApiService(AppDetailsFragment instance, ForgeApiClient apiService) {
    instance.apiService = apiService;
  }

  public static void injectDateUtils(AppDetailsFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
