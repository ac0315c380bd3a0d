/*
 * Writes a ResourceUtils and a PreferenceStore into fields of a ShiftStatusView instance, one
 * static method per field; neither write depends on the other, so their order does not matter.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;

public final class ShiftStatusView_MembersInjector {
  public static void injectResourceUtils(ShiftStatusView instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectStore(ShiftStatusView instance, PreferenceStore store) {
    // The PreferenceStore is stored in the field named preferenceStore.
    instance.preferenceStore = store;
  }
}
