package com.zalbeto.forge.main.interview;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

public final class EducationViewHolder_MembersInjector implements MembersInjector<EducationViewHolder> {
  /**
   * Assigns the field directly; it must remain visible within the package.
   */
  public static void injectResourceUtils(EducationViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
