/*
 * Fills NotificationsFragment's notificationApi field, either through this MembersInjector built
 * around a Provider or by calling the static setter directly.
 */
package com.zalbeto.forge.persistence;

import com.zalbeto.forge.api.notification.ForgeApiClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {

  private final Provider<ForgeApiClient> notificationApiProvider;

  public NotificationsFragment_MembersInjector(Provider<ForgeApiClient> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Provider.get runs on each injectMembers call, so whether each fragment gets a new or a
    // shared ForgeApiClient depends on the binding behind the provider.
    injectNotificationApi(instance, notificationApiProvider.get());
  }

  public static void injectNotificationApi(NotificationsFragment instance, ForgeApiClient notificationApi) {
    instance.notificationApi = notificationApi;
  }
}
