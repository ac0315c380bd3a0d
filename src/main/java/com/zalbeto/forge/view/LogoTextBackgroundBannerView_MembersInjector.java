/*
 * Writes ResourceUtils into resourceUtils and, through injectStore, a PreferenceStore into
 * localStore of a LogoTextBackgroundBannerView; each assignment is direct and unchecked.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;

public final class LogoTextBackgroundBannerView_MembersInjector {
  public static void injectResourceUtils(LogoTextBackgroundBannerView instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectStore(LogoTextBackgroundBannerView instance, PreferenceStore store) {
    instance.localStore = store;
  }
}
