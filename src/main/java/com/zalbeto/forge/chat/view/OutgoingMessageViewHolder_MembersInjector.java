package com.zalbeto.forge.chat.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

public final class OutgoingMessageViewHolder_MembersInjector implements MembersInjector<OutgoingMessageViewHolder> {
  /**
   * Writes the package-visible field directly; it must not become private.
   */
  public static void injectDateUtils(OutgoingMessageViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
