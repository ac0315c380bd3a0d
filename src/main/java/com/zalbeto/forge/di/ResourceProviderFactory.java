/*
 * Produces a SwipeRefreshHelper from ForgeModule.provideSwipeRefreshHelper, feeding it a
 * ResourceUtils drawn from the provider at each get. The static create and provideResourceProvider
 * let callers either keep the provider-backed factory or build one helper directly from a
 * ResourceUtils they already hold.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceProviderFactory implements Factory<SwipeRefreshHelper> {
  private final ForgeModule module;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public ResourceProviderFactory(ForgeModule module,
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.module = module;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public SwipeRefreshHelper get() {
    return provideResourceProvider(module, resourceUtilsProvider.get());
  }

  public static ResourceProviderFactory create(ForgeModule module,
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new ResourceProviderFactory(module, resourceUtilsProvider);
  }

  public static SwipeRefreshHelper provideResourceProvider(ForgeModule module,
      ResourceUtils resourceUtils) {
    // A null helper from the module is turned into a NullPointerException at this point, so the
    // failure shows up here and not at a later use.
    return Preconditions.checkNotNull(module.provideSwipeRefreshHelper(resourceUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
