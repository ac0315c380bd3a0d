package com.zalbeto.forge.main;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

/**
 * Writes DateUtils into the fragment's non-private dateUtils field.
 */
public final class ShiftsScheduleFragmentInjector
    implements MembersInjector<ShiftsScheduleFragment> {
  public static void injectDateUtils(ShiftsScheduleFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
