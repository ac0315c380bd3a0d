/*
 * Sets resourceUtils on AbstractStateEditFragment, which subclasses such as
 * EditPersonalInfoFragment read through the inherited field.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.ResourceUtils;

public final class AbstractStateEditFragment_MembersInjector {
  public static void injectResourceUtils(AbstractStateEditFragment instance,
                                         ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
