/*
 * Fills the resourceUtils field of an ApplicationViewHolder. Each injectMembers call passes a
 * newly created ResourceUtils, so no two holders share one.
 */
package com.zalbeto.forge.main.recurits;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

public final class ApplicationViewHolder_MembersInjector
    implements MembersInjector<ApplicationViewHolder> {
  @Override
  public void injectMembers(ApplicationViewHolder instance) {
    injectResourceUtils(instance, new ResourceUtils());
  }

  public static void injectResourceUtils(ApplicationViewHolder instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
