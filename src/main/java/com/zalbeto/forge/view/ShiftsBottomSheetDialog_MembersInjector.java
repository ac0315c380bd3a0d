package com.zalbeto.forge.view;

import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.persistence.PreferenceStore;

/**
 * Writes the fields directly, so they must stay visible within this package.
 */
public final class ShiftsBottomSheetDialog_MembersInjector {
  public static void injectAnalyticsManager(ShiftsBottomSheetDialog instance, AnalyticsTracker repository) {
    // The AnalyticsTracker passed in is stored in the field named analyticsTracker.
    instance.analyticsTracker = repository;
  }

  public static void injectStore(ShiftsBottomSheetDialog instance, PreferenceStore store) {
    // The PreferenceStore is stored in the field named preferenceStore.
    instance.preferenceStore = store;
  }
}
