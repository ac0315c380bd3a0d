/*
 * Sets the ResourceUtils field of an AskViewHolder directly; no null check is made.
 */
package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

public final class AskViewHolder_MembersInjector {
  public static void injectResourceUtils(AskViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
