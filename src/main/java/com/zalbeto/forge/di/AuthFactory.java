/*
 * Supplies an AnalyticsTracker from ForgeModule.provideAnalyticsTracker and needs no other inputs.
 * get defers to the static provideAuth, which rejects a null tracker by throwing
 * NullPointerException with the fixed message.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthFactory implements Factory<AnalyticsTracker> {
  private final ForgeModule module;

  public AuthFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker get() {
    return provideAuth(module);
  }

  public static AuthFactory create(ForgeModule module) {
    return new AuthFactory(module);
  }

  public static AnalyticsTracker provideAuth(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
