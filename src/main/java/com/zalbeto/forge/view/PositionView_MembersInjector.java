/*
 * Writes the given preference store into the instance's session field; nothing else is set.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.persistence.PreferenceStore;

public final class PositionView_MembersInjector {
  public static void injectStore(PositionView instance, PreferenceStore store) {
    instance.session = store;
  }
}
