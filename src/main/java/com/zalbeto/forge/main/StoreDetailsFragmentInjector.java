package com.zalbeto.forge.main;

import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

/**
 * Static setters that assign each dependency to the fragment's non-private fields.
 */
public final class StoreDetailsFragmentInjector implements MembersInjector<StoreDetailsFragment> {
  public static void injectResourceUtils(StoreDetailsFragment instance,
                                         ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectHelper(StoreDetailsFragment instance, SwipeRefreshHelper helper) {
    // The SwipeRefreshHelper is stored in loadingHelper.
    instance.loadingHelper = helper;
  }
}
