/*
 * Produces a LocationHelper by passing a ForgeApplication, drawn from its provider, to
 * ForgeModule.provideLocationHelper. get does no caching of its own, so each call asks the
 * provider and the module again, and any reuse comes from how those two behave.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.LocationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationHelperFactory implements Factory<LocationHelper> {
  private final ForgeModule module;

  private final Provider<ForgeApplication> applicationProvider;

  public ApplicationHelperFactory(ForgeModule module,
      Provider<ForgeApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationHelper get() {
    return provideApplicationHelper(module, applicationProvider.get());
  }

  public static ApplicationHelperFactory create(ForgeModule module,
      Provider<ForgeApplication> applicationProvider) {
    return new ApplicationHelperFactory(module, applicationProvider);
  }

  public static LocationHelper provideApplicationHelper(ForgeModule module,
      ForgeApplication application) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, so callers never receive a null helper.
    return Preconditions.checkNotNull(module.provideLocationHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
