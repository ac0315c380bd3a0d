package com.zalbeto.forge.main;

import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

/**
 * Setters for PositionDetailsFragment fields. setListHelper writes the SwipeRefreshHelper into
 * loadingHelper.
 */
public final class PositionDetailsFragmentInjector implements MembersInjector<PositionDetailsFragment> {
  public static void setResourceUtils(PositionDetailsFragment instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void setListHelper(PositionDetailsFragment instance,
      SwipeRefreshHelper swipeRefreshHelper) {
    instance.loadingHelper = swipeRefreshHelper;
  }
}
