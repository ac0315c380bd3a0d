/*
 * Copies DateUtils into the incoming holder's package-private field, which is read when timestamps
 * are formatted.
 */
package com.zalbeto.forge.chat.view;

import com.zalbeto.forge.util.DateUtils;

public final class IncomingMessageViewHolder_MembersInjector {
  public static void injectDateUtils(IncomingMessageViewHolder instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
