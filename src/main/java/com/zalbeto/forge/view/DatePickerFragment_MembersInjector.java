/*
 * Fills DatePickerFragment's injected DateUtils field. injectMembers takes a value from the
 * provider and hands it to injectDateUtils, which writes the package-private field directly, so
 * that field must stay non-private.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePickerFragment_MembersInjector implements MembersInjector<DatePickerFragment> {
  private final Provider<DateUtils> dateUtilsProvider;

  public DatePickerFragment_MembersInjector(Provider<DateUtils> dateUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public void injectMembers(DatePickerFragment instance) {
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectDateUtils(DatePickerFragment instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
