package com.zalbeto.forge.registration;

import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;

import dagger.MembersInjector;

/**
 * Static setters assign injected dependencies directly, so these fields cannot be private.
 */
public final class AddPhotoFragment_MembersInjector implements MembersInjector<AddPhotoFragment> {
  public static void injectImageFileHelper(AddPhotoFragment instance,
      MediaIntentHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }

  public static void injectMediaSourceLauncher(AddPhotoFragment instance,
      PermissionDialogs mediaSourceLauncher) {
    instance.mediaSourceLauncher = mediaSourceLauncher;
  }
}
