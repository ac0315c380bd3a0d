package com.zalbeto.forge.main;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

/**
 * Setters for ProfileFragment fields, with names that differ from the fields. setTimeHelper writes
 * mediaHelper, setMapHelper writes imageHelper, and setListHelper writes refreshHelper.
 */
public final class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
  public static void setDateUtils(ProfileFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void setResourceUtils(ProfileFragment instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void setTimeHelper(ProfileFragment instance, MediaIntentHelper mediaHelper) {
    instance.mediaHelper = mediaHelper;
  }

  public static void setMapHelper(ProfileFragment instance, PermissionDialogs permissionDialogs) {
    instance.imageHelper = permissionDialogs;
  }

  public static void setListHelper(ProfileFragment instance, SwipeRefreshHelper swipeRefreshHelper) {
    instance.refreshHelper = swipeRefreshHelper;
  }
}
