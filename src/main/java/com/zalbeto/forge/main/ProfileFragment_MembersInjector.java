/*
 * Five static setters, one per package-visible ProfileFragment field, each assigning its argument
 * unchecked, so the caller decides the order and any repeat call simply replaces the field.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

/**
 * Setters for ProfileFragment fields, with names that differ from the fields.
 * injectMediaIntentHelper writes mediaHelper, injectPermissionDialogs writes imageHelper, and
 * injectSwipeRefreshHelper writes refreshHelper.
 */
public final class ProfileFragment_MembersInjector {
  /**
   * dateUtils and resourceUtils keep the same names on both sides.
   */
  public static void injectDateUtils(ProfileFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(ProfileFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectMediaIntentHelper(ProfileFragment instance, MediaIntentHelper mediaHelper) {
    instance.mediaHelper = mediaHelper;
  }

  /**
   * The field imageHelper must be declared with a type that accepts a PermissionDialogs for this
   * assignment to compile.
   */
  public static void injectPermissionDialogs(ProfileFragment instance, PermissionDialogs permissionDialogs) {
    instance.imageHelper = permissionDialogs;
  }

  public static void injectSwipeRefreshHelper(ProfileFragment instance, SwipeRefreshHelper swipeRefreshHelper) {
    instance.refreshHelper = swipeRefreshHelper;
  }
}
