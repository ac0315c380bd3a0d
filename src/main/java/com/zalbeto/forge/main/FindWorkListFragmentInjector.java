package com.zalbeto.forge.main;

import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

/**
 * Setters for FindWorkListFragment fields. Each writes its argument straight into the field, e.g.
 * setMapHelper stores a PermissionDialogs in mapHelper and setListHelper stores into listHelper.
 */
public final class FindWorkListFragmentInjector implements MembersInjector<FindWorkListFragment> {
  public static void setLocationHelper(FindWorkListFragment instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void setMapHelper(FindWorkListFragment instance, PermissionDialogs permissionDialogs) {
    instance.mapHelper = permissionDialogs;
  }

  public static void setListHelper(FindWorkListFragment instance, SwipeRefreshHelper swipeRefreshHelper) {
    instance.listHelper = swipeRefreshHelper;
  }

  public static void setResourceUtils(FindWorkListFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
