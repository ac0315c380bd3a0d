package com.zalbeto.forge.main;

import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

/**
 * Setters for FindWorkMapFragment fields. setMapHelper stores a PermissionDialogs in mapHelper,
 * and each setter writes directly.
 */
public final class FindWorkMapFragmentInjector implements MembersInjector<FindWorkMapFragment> {
  public static void setResourceUtils(FindWorkMapFragment instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void setLocationHelper(FindWorkMapFragment instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void setMapHelper(FindWorkMapFragment instance, PermissionDialogs permissionDialogs) {
    instance.mapHelper = permissionDialogs;
  }
}
