/*
 * Sets the ResourceUtils field of an InterviewViewHolder directly; no null check is made.
 */
package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

public final class InterviewViewHolder_MembersInjector {
  public static void injectResourceUtils(InterviewViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
