package com.zalbeto.forge.chat.pubnub;

import com.zalbeto.forge.util.NotificationHelper;

import dagger.MembersInjector;

public final class PubNubChatServiceInjector implements MembersInjector<PubNubChatService> {
  public static void injectSessionStore(PubNubChatService instance, NotificationHelper sessionStore) {
    instance.session = sessionStore;
  }
}
