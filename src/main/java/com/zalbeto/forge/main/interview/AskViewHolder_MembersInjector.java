package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

public final class AskViewHolder_MembersInjector implements MembersInjector<AskViewHolder> {
  /**
   * Sets the field directly, so resourceUtils must stay non-private.
   */
  public static void injectResourceUtils(AskViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
