/*
 * Abstract base for notification settings screens; it only adds a TAG constant to
 * BaseSettingsFragment.
 */
package com.zalbeto.forge.persistence;

public abstract class BaseNotificationFragment extends BaseSettingsFragment {

  public static final String TAG = "com.zalbeto.forge.persistence.i";
}
