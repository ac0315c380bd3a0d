/*
 * Resolves an AnalyticsTracker: each get reads the application, Gson, DateUtils and LocationHelper
 * providers and passes the values to the module's provideApiRequester, rejecting a null result.
 * Unlike provideAnalyticsTracker, which builds its own dependencies, this path uses whatever the
 * supplied providers give.
 */
package com.zalbeto.forge.di;

import com.google.gson.Gson;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideApiRequesterFactory implements Factory<AnalyticsTracker> {
  private final ForgeModule module;

  private final Provider<ForgeApplication> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public ProvideApiRequesterFactory(
      ForgeModule module,
      Provider<ForgeApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.dateUtilsProvider = dateUtilsProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Every get yields a new tracker, since provideApiRequester constructs one each time.
    return proxyProvideApiRequester(module, applicationProvider.get(), gsonProvider.get(), dateUtilsProvider.get(), locationHelperProvider.get());
  }

  public static ProvideApiRequesterFactory create(
      ForgeModule module,
      Provider<ForgeApplication> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new ProvideApiRequesterFactory(module, applicationProvider, gsonProvider, dateUtilsProvider, locationHelperProvider);
  }

  public static AnalyticsTracker proxyProvideApiRequester(
      ForgeModule instance,
      ForgeApplication application,
      Gson gson,
      DateUtils dateUtils,
      LocationHelper locationHelper) {
    // A null from the module fails here with the quoted message instead of reaching the object
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideApiRequester(application, gson, dateUtils, locationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
