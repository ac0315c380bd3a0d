/*
 * Supplies ResourceUtils from ForgeModule.provideResourceUtils with no other inputs. A
 * ResourceUtilsFactory instance can therefore be passed as the Provider that ResourceHelperFactory
 * and ResourceProviderFactory read, and a null from the module throws NullPointerException.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceUtilsFactory implements Factory<ResourceUtils> {
  private final ForgeModule module;

  public ResourceUtilsFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public ResourceUtils get() {
    return provideResourceUtils(module);
  }

  public static ResourceUtilsFactory create(ForgeModule module) {
    return new ResourceUtilsFactory(module);
  }

  public static ResourceUtils provideResourceUtils(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideResourceUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
