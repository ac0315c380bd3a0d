/*
 * Writes the given DateUtils into the instance's dateUtils field, nothing more.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;

public final class ShiftTimeView_MembersInjector {
  public static void injectDateUtils(ShiftTimeView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
