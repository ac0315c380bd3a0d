/*
 * Fills the four injectable fields of a ShiftViewHolder from Dagger providers. create stores the
 * providers in a new injector. Each injectMembers call then asks every provider for a value and
 * passes it to the matching static inject method, which assigns the field directly. The static
 * setters can also be called alone to set one field without any provider.
 */
package com.zalbeto.forge.list.viewholder;

import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ShiftViewHolderMembersInjector implements MembersInjector<ShiftViewHolder> {
  @Override
  public void injectMembers(ShiftViewHolder instance) {
    // Providers are queried on every injection rather than at construction, so whether holders
    // share instances depends on how each provider is scoped.
    injectDateUtils(instance, dateUtilsProvider.get());
    injectResourceUtils(instance, resourceUtilsProvider.get());
    injectAnalyticsManager(instance, analyticsTrackerProvider.get());
    injectDatabase(instance, userSessionProvider.get());
  }

  /**
   * Public entry point that wraps the four providers; the constructor is private, so instances
   * come only through here.
   */
  public static MembersInjector<ShiftViewHolder> create(
      Provider<DateUtils> dateUtilsProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PreferenceStore> userSessionProvider) {
    return new ShiftViewHolderMembersInjector(
        dateUtilsProvider, resourceUtilsProvider, analyticsTrackerProvider, userSessionProvider);
  }

  public static void injectDateUtils(ShiftViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(ShiftViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectAnalyticsManager(ShiftViewHolder instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Assigns the PreferenceStore to the holder's userSession field; injectMembers feeds it from
   * userSessionProvider.
   */
  public static void injectDatabase(ShiftViewHolder instance, PreferenceStore userSession) {
    instance.userSession = userSession;
  }

  /**
   * Kept for the injector's lifetime and read only inside injectMembers.
   */
  private final Provider<DateUtils> dateUtilsProvider;
  private final Provider<ResourceUtils> resourceUtilsProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<PreferenceStore> userSessionProvider;

  private ShiftViewHolderMembersInjector(
      Provider<DateUtils> dateUtilsProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PreferenceStore> userSessionProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userSessionProvider = userSessionProvider;
  }
}
