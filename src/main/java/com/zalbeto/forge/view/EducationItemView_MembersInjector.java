/*
 * Sets the two injected fields of EducationItemView. injectMembers takes one value from each
 * provider, DateUtils first and then ResourceUtils, and passes each value to its matching static
 * setter. The setters write package-private fields directly, so those fields must not become
 * private.
 */
package com.zalbeto.forge.view;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.ResourceUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EducationItemView_MembersInjector implements MembersInjector<EducationItemView> {
  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public EducationItemView_MembersInjector(Provider<DateUtils> dateUtilsProvider, Provider<ResourceUtils> resourceUtilsProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public void injectMembers(EducationItemView instance) {
    injectDateUtils(instance, dateUtilsProvider.get());
    injectResourceUtils(instance, resourceUtilsProvider.get());
  }

  public static void injectDateUtils(EducationItemView instance, DateUtils dateUtils) {
    instance.dateUtils = dateUtils;
  }

  public static void injectResourceUtils(EducationItemView instance, ResourceUtils resourceUtils) {
    instance.resourceUtils = resourceUtils;
  }
}
