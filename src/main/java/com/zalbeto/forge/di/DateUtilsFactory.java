/*
 * Exposes ForgeModule.provideDateUtils as a Factory of DateUtils. get and the static create and
 * provide methods need only the module, and a null result ends in NullPointerException with the
 * fixed message.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.util.DateUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DateUtilsFactory implements Factory<DateUtils> {
  private final ForgeModule module;

  public DateUtilsFactory(ForgeModule module) {
    this.module = module;
  }

  @Override
  public DateUtils get() {
    return provideDateUtils(module);
  }

  public static DateUtilsFactory create(ForgeModule module) {
    return new DateUtilsFactory(module);
  }

  public static DateUtils provideDateUtils(ForgeModule module) {
    return Preconditions.checkNotNull(module.provideDateUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
