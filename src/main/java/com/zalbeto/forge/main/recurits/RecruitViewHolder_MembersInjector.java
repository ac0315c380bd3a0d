/*
 * Fills the resourceUtils field of a RecruitViewHolder. Each injectMembers call passes a newly
 * created ResourceUtils, so no two holders share one.
 */
package com.zalbeto.forge.main.recurits;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

public final class RecruitViewHolder_MembersInjector
    implements MembersInjector<RecruitViewHolder> {
  @Override
  public void injectMembers(RecruitViewHolder instance) {
    injectResourceUtils(instance, new ResourceUtils());
  }

  public static void injectResourceUtils(RecruitViewHolder instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
