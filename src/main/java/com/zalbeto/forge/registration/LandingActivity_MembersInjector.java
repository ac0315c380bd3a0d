package com.zalbeto.forge.registration;

import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

/**
 * Assigns the field directly, so resourceUtils cannot be private.
 */
public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  public static void injectResourceUtils(LandingActivity instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
