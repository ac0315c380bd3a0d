/*
 * Supplies Android SharedPreferences by giving ForgeModule.provideSharedPreferences a
 * ForgeApplication taken from its provider at each get. StorageFactory takes SharedPreferences as
 * its first input, so this factory sits upstream of it.
 */
package com.zalbeto.forge.di;

import android.content.SharedPreferences;

import com.zalbeto.forge.base.ForgeApplication;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ForgeModule module;

  private final Provider<ForgeApplication> applicationProvider;

  public SharedPreferencesFactory(ForgeModule module,
      Provider<ForgeApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The application is resolved lazily here, so building the factory never touches the
    // application provider.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(ForgeModule module,
      Provider<ForgeApplication> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(ForgeModule module,
      ForgeApplication application) {
    // checkNotNull throws NullPointerException with this message if the module yields null
    // preferences.
    return Preconditions.checkNotNull(module.provideSharedPreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
