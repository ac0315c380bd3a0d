package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

public final class ReferenceViewHolder_MembersInjector implements MembersInjector<ReferenceViewHolder> {
  /**
   * Direct field assignment; resourceUtils must not become private.
   */
  public static void injectResourceUtils(ReferenceViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
