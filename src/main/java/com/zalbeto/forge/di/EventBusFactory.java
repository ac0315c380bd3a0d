/*
 * Supplies the EventBus from ForgeModule.provideEventBus, and StorageFactory takes that bus as one
 * of its inputs. The static provideEventBus refuses a null bus by throwing NullPointerException.
 */
package com.zalbeto.forge.di;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventBus> {
  private final ForgeModule module;

  public EventBusFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static EventBusFactory create(ForgeModule module) {
    return new EventBusFactory(module);
  }

  public static EventBus provideEventBus(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
