/*
 * Assembles a PreferenceStore from five collaborators: SharedPreferences, NotificationHelper,
 * PubNubChatService, Gson and EventBus. Each is held as a Provider and resolved only when get
 * runs. get passes them in constructor order to ForgeModule.providePreferenceStore, and
 * ChatRepositoryFactory consumes the resulting store. The static provideStorage lets a caller that
 * already holds ready instances skip the providers altogether.
 */
package com.zalbeto.forge.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageFactory implements Factory<PreferenceStore> {
  private final ForgeModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<NotificationHelper> appUtilsProvider;

  private final Provider<PubNubChatService> chatServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<EventBus> eventBusProvider;

  public StorageFactory(ForgeModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<NotificationHelper> appUtilsProvider,
      Provider<PubNubChatService> chatServiceProvider, Provider<Gson> gsonProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appUtilsProvider = appUtilsProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.gsonProvider = gsonProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public PreferenceStore get() {
    // Java evaluates arguments left to right, so the providers run in exactly this order. If an
    // earlier one throws, the later ones are never asked and the module is never called.
    return provideStorage(module, sharedPreferencesProvider.get(), appUtilsProvider.get(), chatServiceProvider.get(), gsonProvider.get(), eventBusProvider.get());
  }

  public static StorageFactory create(ForgeModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<NotificationHelper> appUtilsProvider,
      Provider<PubNubChatService> chatServiceProvider, Provider<Gson> gsonProvider,
      Provider<EventBus> eventBusProvider) {
    return new StorageFactory(module, sharedPreferencesProvider, appUtilsProvider, chatServiceProvider, gsonProvider, eventBusProvider);
  }

  public static PreferenceStore provideStorage(ForgeModule module,
      SharedPreferences sharedPreferences, NotificationHelper notificationHelper,
      PubNubChatService chatService, Gson gson, EventBus eventBus) {
    // Any null store becomes a NullPointerException here, carrying the fixed message, instead of
    // failing later at some use of the store.
    return Preconditions.checkNotNull(
        module.providePreferenceStore(sharedPreferences, notificationHelper, chatService, gson, eventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
