/*
 * Supplies EmploymentItemView's DateUtils. injectMembers takes a value from the provider and
 * passes it to injectDateUtils, which assigns the package-private field, so that field cannot be
 * made private.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmploymentItemView_MembersInjector implements MembersInjector<EmploymentItemView> {
  private final Provider<DateUtils> dateUtilsProvider;

  public EmploymentItemView_MembersInjector(Provider<DateUtils> dateUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public void injectMembers(EmploymentItemView instance) {
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectDateUtils(EmploymentItemView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
