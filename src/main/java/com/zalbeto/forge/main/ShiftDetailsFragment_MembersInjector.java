/*
 * Static setters for ShiftDetailsFragment: the date and resource helpers go into same-named
 * fields, and injectHelper puts the SwipeRefreshHelper into refreshHelper.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

public final class ShiftDetailsFragment_MembersInjector {
  public static void injectDateUtils(ShiftDetailsFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(ShiftDetailsFragment instance,
                                         ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  /**
   * Each call overwrites refreshHelper as given; no null check is made.
   */
  public static void injectHelper(ShiftDetailsFragment instance, SwipeRefreshHelper helper) {
    instance.refreshHelper = helper;
  }
}
