package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

/**
 * Writes the field directly, so it must stay visible within this package.
 */
public final class ShiftEventItemViewInjector implements MembersInjector<ShiftEventItemView> {
  public static void injectDateUtils(ShiftEventItemView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
