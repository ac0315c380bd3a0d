/*
 * Produces a MediaIntentHelper by passing a ResourceUtils, fetched from its provider at each get,
 * to ForgeModule.provideMediaIntentHelper. A ResourceUtilsFactory instance can serve as that
 * provider, and ResourceProviderFactory consumes the same kind of input.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceHelperFactory implements Factory<MediaIntentHelper> {
  private final ForgeModule module;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public ResourceHelperFactory(ForgeModule module,
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.module = module;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public MediaIntentHelper get() {
    return provideResourceHelper(module, resourceUtilsProvider.get());
  }

  public static ResourceHelperFactory create(ForgeModule module,
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new ResourceHelperFactory(module, resourceUtilsProvider);
  }

  public static MediaIntentHelper provideResourceHelper(ForgeModule module,
      ResourceUtils resourceUtils) {
    // checkNotNull throws NullPointerException with this message if the module hands back null for
    // the helper.
    return Preconditions.checkNotNull(module.provideMediaIntentHelper(resourceUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
