/*
 * Fills the injected fields of a ReferenceRequestBody by handing each one to
 * BaseModelRequestBody's injector, since both fields are declared on that base class.
 */
package com.zalbeto.forge.data.reference;

import com.google.gson.Gson;
import com.zalbeto.forge.data.BaseModelRequestBody_MembersInjector;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferenceRequestBody_MembersInjector implements MembersInjector<ReferenceRequestBody> {
  private final Provider<Gson> gsonProvider;
  private final Provider<DateUtils> dateUtilsProvider;

  public ReferenceRequestBody_MembersInjector(Provider<Gson> gsonProvider, Provider<DateUtils> dateUtilsProvider) {
    this.gsonProvider = gsonProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<ReferenceRequestBody> create(Provider<Gson> gsonProvider, Provider<DateUtils> dateUtilsProvider) {
    return new ReferenceRequestBody_MembersInjector(gsonProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(ReferenceRequestBody instance) {
    BaseModelRequestBody_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseModelRequestBody_MembersInjector.injectDateUtils(instance, dateUtilsProvider.get());
  }
}
