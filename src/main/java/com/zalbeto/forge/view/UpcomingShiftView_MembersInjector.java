/*
 * Writes a DateUtils and a PreferenceStore into fields of an UpcomingShiftView instance, one
 * static method per field, in either order.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.DateUtils;

public final class UpcomingShiftView_MembersInjector {
  public static void injectDateUtils(UpcomingShiftView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectStore(UpcomingShiftView instance, PreferenceStore store) {
    // The store lands in the field sessionStore.
    instance.sessionStore = store;
  }
}
