/*
 * Assigns AddPhotoFragment's injected collaborators by writing each argument straight into one
 * field of the given instance, so those fields need at least package access and are set only once
 * these methods have run.
 */
package com.zalbeto.forge.registration;

import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.PermissionDialogs;

public final class AddPhotoFragment_MembersInjector {
  public static void injectMediaIntentHelper(AddPhotoFragment instance,
      MediaIntentHelper imageFileHelper) {
    instance.imageFileHelper = imageFileHelper;
  }

  public static void injectPermissionDialogs(AddPhotoFragment instance,
      PermissionDialogs mediaSourceLauncher) {
    instance.mediaSourceLauncher = mediaSourceLauncher;
  }
}
