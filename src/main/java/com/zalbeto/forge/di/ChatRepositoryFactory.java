/*
 * Builds a UrlAllowlistFilter by handing a PreferenceStore from its provider to
 * ForgeModule.provideUrlAllowlistFilter. The store is requested only when get runs, not when the
 * factory is built, so the factory can exist before any store has been made.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.push.UrlAllowlistFilter;
import com.zalbeto.forge.persistence.PreferenceStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatRepositoryFactory implements Factory<UrlAllowlistFilter> {
  private final ForgeModule module;

  private final Provider<PreferenceStore> persistenceProvider;

  public ChatRepositoryFactory(ForgeModule module, Provider<PreferenceStore> persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public UrlAllowlistFilter get() {
    return provideChatRepository(module, persistenceProvider.get());
  }

  public static ChatRepositoryFactory create(ForgeModule module, Provider<PreferenceStore> persistenceProvider) {
    return new ChatRepositoryFactory(module, persistenceProvider);
  }

  public static UrlAllowlistFilter provideChatRepository(ForgeModule module,
      PreferenceStore preferenceStore) {
    // A null filter from the module is turned into a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNull(module.provideUrlAllowlistFilter(preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
