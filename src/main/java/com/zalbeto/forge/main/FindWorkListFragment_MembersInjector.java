package com.zalbeto.forge.main;

import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

/**
 * Setters for FindWorkListFragment fields. Each writes its argument straight into the field, e.g.
 * injectPermissionDialogs stores a PermissionDialogs in permissionHelper and
 * injectSwipeRefreshHelper stores into refreshHelper.
 */
public final class FindWorkListFragment_MembersInjector {
  public static void injectLocationHelper(FindWorkListFragment instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectPermissionDialogs(FindWorkListFragment instance, PermissionDialogs permissionDialogs) {
    instance.permissionHelper = permissionDialogs;
  }

  public static void injectSwipeRefreshHelper(FindWorkListFragment instance, SwipeRefreshHelper swipeRefreshHelper) {
    instance.refreshHelper = swipeRefreshHelper;
  }

  public static void injectResourceUtils(FindWorkListFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
