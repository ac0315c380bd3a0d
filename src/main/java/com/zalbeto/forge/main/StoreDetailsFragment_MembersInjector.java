/*
 * Static setters for StoreDetailsFragment: resourceUtils keeps its name, while injectHelper stores
 * the SwipeRefreshHelper in loadingHelper.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

public final class StoreDetailsFragment_MembersInjector {
  public static void injectResourceUtils(StoreDetailsFragment instance,
                                         ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  /**
   * The helper is assigned as given, null included.
   */
  public static void injectHelper(StoreDetailsFragment instance, SwipeRefreshHelper helper) {
    instance.loadingHelper = helper;
  }
}
