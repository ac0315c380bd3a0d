/*
 * Supplies an Android Handler from ForgeModule.provideHandler. get calls the static provideHandler
 * each time, so whether one Handler is shared depends on the module, and a null return throws
 * NullPointerException.
 */
package com.zalbeto.forge.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final ForgeModule module;

  public HandlerFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }

  public static HandlerFactory create(ForgeModule module) {
    return new HandlerFactory(module);
  }

  public static Handler provideHandler(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
