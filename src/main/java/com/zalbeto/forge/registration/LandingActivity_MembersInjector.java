/*
 * Assigns the injected ResourceUtils straight into the field of the given LandingActivity.
 */
package com.zalbeto.forge.registration;

import com.zalbeto.forge.util.ResourceUtils;

public final class LandingActivity_MembersInjector {
  public static void injectResourceUtils(LandingActivity instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
