/*
 * Writes the given DateUtils into ShiftsScheduleFragment's dateUtils field, replacing any earlier
 * value.
 */
package com.zalbeto.forge.main;

import com.zalbeto.forge.util.DateUtils;

public final class ShiftsScheduleFragment_MembersInjector {
  public static void injectDateUtils(ShiftsScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
