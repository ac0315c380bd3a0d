/*
 * Resolves a ForgeApiClient for injection. The constructor stores the module and one provider for
 * each dependency. Each get asks every provider for a value and passes the values through the
 * static proxy to the module's provideApiClient, which rejects a null result. provideApiClient
 * constructs a new client each time, so two calls to get return two clients.
 */
package com.zalbeto.forge.di;

import com.google.gson.Gson;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideApiClientFactory implements Factory<ForgeApiClient> {
  private final ForgeModule module;

  private final Provider<ForgeApplication> applicationProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<PubNubChatService> chatManagerProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  /**
   * The analytics provider comes before the chat-service provider here, which matches
   * provideApiClient's parameter order; only the constructor call inside that method swaps the
   * two.
   */
  public ProvideApiClientFactory(
      ForgeModule module,
      Provider<ForgeApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<PubNubChatService> chatManagerProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.gsonProvider = gsonProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public ForgeApiClient get() {
    // All providers are read again on every call, in the order of the proxy's parameters.
    return proxyProvideApiClient(module, applicationProvider.get(), eventBusProvider.get(), analyticsProvider.get(), chatManagerProvider.get(), preferenceStoreProvider.get(), gsonProvider.get(), dateUtilsProvider.get());
  }

  /**
   * Static factory method that takes the same arguments as the constructor and returns the same
   * result.
   */
  public static ProvideApiClientFactory create(
      ForgeModule module,
      Provider<ForgeApplication> applicationProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<PubNubChatService> chatManagerProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider) {
    return new ProvideApiClientFactory(module, applicationProvider, eventBusProvider, analyticsProvider, chatManagerProvider, preferenceStoreProvider, gsonProvider, dateUtilsProvider);
  }

  public static ForgeApiClient proxyProvideApiClient(
      ForgeModule instance,
      ForgeApplication application,
      EventBus eventBus,
      AnalyticsTracker analytics,
      PubNubChatService chatManager,
      PreferenceStore preferenceStore,
      Gson gson,
      DateUtils dateUtils) {
    // Preconditions.checkNotNull fails with the quoted message when the module returns null, so
    // null never reaches the object being injected.
    return Preconditions.checkNotNull(
        instance.provideApiClient(application, eventBus, analytics, chatManager, preferenceStore, gson, dateUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
