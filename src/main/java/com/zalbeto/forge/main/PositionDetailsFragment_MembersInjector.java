/*
 * Two static setters that store a ResourceUtils and a SwipeRefreshHelper in package-visible
 * PositionDetailsFragment fields, unchecked.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

/**
 * Setters for PositionDetailsFragment fields. injectListHelper writes the SwipeRefreshHelper into
 * loadingHelper.
 */
public final class PositionDetailsFragment_MembersInjector {
  /**
   * Overwrites any earlier value.
   */
  public static void injectResourceUtils(PositionDetailsFragment instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  /**
   * Passing null leaves loadingHelper null.
   */
  public static void injectListHelper(PositionDetailsFragment instance,
      SwipeRefreshHelper swipeRefreshHelper) {
    instance.loadingHelper = swipeRefreshHelper;
  }
}
