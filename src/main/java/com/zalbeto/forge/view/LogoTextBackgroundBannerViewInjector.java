package com.zalbeto.forge.view;

import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

/**
 * Assigns the injected values straight to fields, so those fields must stay visible within this
 * package.
 */
public final class LogoTextBackgroundBannerViewInjector implements MembersInjector<LogoTextBackgroundBannerView> {
  public static void injectResourceUtils(LogoTextBackgroundBannerView instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  public static void injectStore(LogoTextBackgroundBannerView instance, PreferenceStore store) {
    // Fills the field localStore.
    instance.localStore = store;
  }
}
