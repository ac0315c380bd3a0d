/*
 * Sets the single ResourceUtils field of a StoreConnectionViewHolder. create wraps a provider in a
 * new injector, and each injectMembers call takes one value from it and assigns it through the
 * static injectResourceUtils.
 */
package com.zalbeto.forge.list.viewholder;

import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StoreConnectionViewHolderMembersInjector implements MembersInjector<StoreConnectionViewHolder> {
  @Override
  public void injectMembers(StoreConnectionViewHolder instance) {
    // The value is fetched here on each call, not cached when the injector is built.
    injectResourceUtils(instance, resourceUtilsProvider.get());
  }

  public static MembersInjector<StoreConnectionViewHolder> create(
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new StoreConnectionViewHolderMembersInjector(resourceUtilsProvider);
  }

  public static void injectResourceUtils(StoreConnectionViewHolder instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private StoreConnectionViewHolderMembersInjector(
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.resourceUtilsProvider = resourceUtilsProvider;
  }
}
