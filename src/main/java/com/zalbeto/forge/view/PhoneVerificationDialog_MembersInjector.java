/*
 * Static methods that write an API client, an analytics tracker and a preference store into fields
 * of a PhoneVerificationDialog instance, one field per method, passing each argument through
 * unchecked.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;

public final class PhoneVerificationDialog_MembersInjector {
  public static void injectApi(PhoneVerificationDialog instance, ForgeApiClient api) {
    instance.api = api;
  }

  public static void injectAnalyticsTracker(PhoneVerificationDialog instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectStore(PhoneVerificationDialog instance, PreferenceStore store) {
    // The store goes into the field userStore, whatever the parameter is called.
    instance.userStore = store;
  }
}
