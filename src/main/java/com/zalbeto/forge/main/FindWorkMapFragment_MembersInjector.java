/*
 * Three static setters, each assigning one argument to a package-visible field of the given
 * fragment with no null check.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;

/**
 * Setters for FindWorkMapFragment fields. injectPermissionDialogs stores a PermissionDialogs in
 * permissionHelper, and each setter writes directly.
 */
public final class FindWorkMapFragment_MembersInjector {
  /**
   * A later call overwrites the earlier value.
   */
  public static void injectResourceUtils(FindWorkMapFragment instance,
      ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  /**
   * Stores the LocationHelper in the field named locationUtils, not locationHelper.
   */
  public static void injectLocationHelper(FindWorkMapFragment instance, LocationHelper locationHelper) {
    instance.locationUtils = locationHelper;
  }

  public static void injectPermissionDialogs(FindWorkMapFragment instance, PermissionDialogs permissionDialogs) {
    instance.permissionHelper = permissionDialogs;
  }
}
