package com.zalbeto.forge.chat.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

public final class IncomingMessageViewHolder_MembersInjector implements MembersInjector<IncomingMessageViewHolder> {
  /**
   * Writes the package-visible field directly; it must not become private.
   */
  public static void injectDateUtils(IncomingMessageViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
