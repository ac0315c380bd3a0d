/*
 * Hands out the ForgeApplication held by ForgeModule through Dagger's Factory interface. Both get
 * and the static provideApplication read module.getApplication, and a null result throws
 * NullPointerException with the fixed message.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.base.ForgeApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<ForgeApplication> {
  private final ForgeModule module;

  public ApplicationFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public ForgeApplication get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(ForgeModule module) {
    return new ApplicationFactory(module);
  }

  public static ForgeApplication provideApplication(ForgeModule module) {
    return Preconditions.checkNotNull(module.getApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
