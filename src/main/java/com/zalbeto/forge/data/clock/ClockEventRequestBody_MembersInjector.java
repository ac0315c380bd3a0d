/*
 * Dagger-style members injector that fills the Gson and DateUtils dependencies of a
 * ClockEventRequestBody from providers. injectMembers first sets the fields declared in
 * BaseModelRequestBody through that class's injector, then sets this class's own dateUtils.
 */
package com.zalbeto.forge.data.clock;

import com.google.gson.Gson;
import com.zalbeto.forge.data.BaseModelRequestBody_MembersInjector;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClockEventRequestBody_MembersInjector implements MembersInjector<ClockEventRequestBody> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public ClockEventRequestBody_MembersInjector(Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider) {
    this.gsonProvider = gsonProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  public static MembersInjector<ClockEventRequestBody> create(Provider<Gson> gsonProvider,
      Provider<DateUtils> dateUtilsProvider) {
    return new ClockEventRequestBody_MembersInjector(gsonProvider, dateUtilsProvider);
  }

  @Override
  public void injectMembers(ClockEventRequestBody instance) {
    BaseModelRequestBody_MembersInjector.injectGson(instance, gsonProvider.get());
    // dateUtilsProvider.get() is called once here and again below, so the two fields can receive
    // different instances, depending on how the provider is scoped.
    BaseModelRequestBody_MembersInjector.injectDateUtils(instance, dateUtilsProvider.get());
    injectDateUtils(instance, dateUtilsProvider.get());
  }

  public static void injectDateUtils(ClockEventRequestBody instance, DateUtils dateUtils) {
    // The protected field can be written directly because this injector lives in the same package.
    instance.dateUtils = dateUtils;
  }
}
