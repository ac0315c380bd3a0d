/*
 * Supplies a NotificationHelper by asking the shared ForgeModule for one, built from a
 * ForgeApplication taken from another provider each time get runs. The static provideAppUtils does
 * the real work, so a caller that already holds the application can skip the factory object. A
 * null result from the module becomes a NullPointerException with a fixed message.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.NotificationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppUtilsFactory implements Factory<NotificationHelper> {
  private final ForgeModule module;

  private final Provider<ForgeApplication> applicationProvider;

  public AppUtilsFactory(ForgeModule module, Provider<ForgeApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationHelper get() {
    return provideAppUtils(module, applicationProvider.get());
  }

  public static AppUtilsFactory create(ForgeModule module,
      Provider<ForgeApplication> applicationProvider) {
    return new AppUtilsFactory(module, applicationProvider);
  }

  public static NotificationHelper provideAppUtils(ForgeModule module,
      ForgeApplication application) {
    return Preconditions.checkNotNull(module.provideNotificationHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
