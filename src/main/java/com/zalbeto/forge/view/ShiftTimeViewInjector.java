package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

/**
 * Writes the field directly, so it must stay visible within this package.
 */
public final class ShiftTimeViewInjector implements MembersInjector<ShiftTimeView> {
  public static void injectDateUtils(ShiftTimeView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
