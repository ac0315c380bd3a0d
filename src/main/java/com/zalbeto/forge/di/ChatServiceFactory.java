/*
 * Returns the PubNubChatService that ForgeModule.provideChatService yields, wrapped as a Factory
 * so that StorageFactory can take it as a Provider. A null from the module raises
 * NullPointerException.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.chat.pubnub.PubNubChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatServiceFactory implements Factory<PubNubChatService> {
  private final ForgeModule module;

  public ChatServiceFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public PubNubChatService get() {
    return provideChatService(module);
  }

  public static ChatServiceFactory create(ForgeModule module) {
    return new ChatServiceFactory(module);
  }

  public static PubNubChatService provideChatService(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideChatService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
