/*
 * Supplies a PermissionDialogs object from ForgeModule.providePermissionDialogs through Dagger's
 * Factory interface. get and the static provideNetworkUtils both go to that one module call and
 * turn a null result into a NullPointerException with the fixed message.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.PermissionDialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkUtilsFactory implements Factory<PermissionDialogs> {
  private final ForgeModule module;

  public NetworkUtilsFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public PermissionDialogs get() {
    return provideNetworkUtils(module);
  }

  public static NetworkUtilsFactory create(ForgeModule module) {
    return new NetworkUtilsFactory(module);
  }

  public static PermissionDialogs provideNetworkUtils(ForgeModule module) {
    return Preconditions.checkNotNull(module.providePermissionDialogs(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
