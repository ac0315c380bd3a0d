/*
 * Sets PositionViewHolderFull's two injected fields from outside the class; it must share the
 * package because those fields are package-private.
 */
package com.zalbeto.forge.list.viewholder;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;

public final class PositionViewHolderFull_MembersInjector {

  public static void injectResourceUtils(PositionViewHolderFull instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
public static void injectUserSession(PositionViewHolderFull instance, PreferenceStore userSession) {
    instance.userSession = userSession;
  }
}
