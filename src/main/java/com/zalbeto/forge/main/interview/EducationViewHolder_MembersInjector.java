/*
 * Sets the ResourceUtils field of an EducationViewHolder directly; no null check is made.
 */
package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

public final class EducationViewHolder_MembersInjector {
  public static void injectResourceUtils(EducationViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
