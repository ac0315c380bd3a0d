/*
 * Wraps ForgeModule.provideGson as a Factory of Gson, which StorageFactory uses as an input. Each
 * get calls the module again and throws NullPointerException if it returns null.
 */
package com.zalbeto.forge.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final ForgeModule module;

  public GsonFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(ForgeModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
