/*
 * Static setters that fill five fields of OnGoingShiftBottomSheet, each by direct assignment. Two
 * fields differ from their method names: injectApi stores the ForgeApiClient in breakApi, and
 * injectLocationHelper takes its LocationHelper through a parameter named settings.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public final class OnGoingShiftBottomSheet_MembersInjector {
  public static void injectApi(OnGoingShiftBottomSheet instance, ForgeApiClient api) {
    instance.breakApi = api;
  }

  public static void injectEventBus(OnGoingShiftBottomSheet instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Calling a setter twice keeps only the last value.
   */
  public static void injectDateUtils(OnGoingShiftBottomSheet instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectLocationHelper(OnGoingShiftBottomSheet instance, LocationHelper settings) {
    instance.locationHelper = settings;
  }

  public static void injectResourceUtils(OnGoingShiftBottomSheet instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
