/*
 * Sets the ResourceUtils field of a ReferenceViewHolder directly; no null check is made.
 */
package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

public final class ReferenceViewHolder_MembersInjector {
  public static void injectResourceUtils(ReferenceViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
