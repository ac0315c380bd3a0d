/*
 * Dagger members injector that fills a UserRequestBody's inherited dependencies. On each
 * injectMembers call it pulls a Gson and a DateUtils from its providers. It hands them to
 * BaseModelRequestBody_MembersInjector, which sets the base-class fields.
 */
package com.zalbeto.forge.data.user;

import com.google.gson.Gson;
import com.zalbeto.forge.data.BaseModelRequestBody_MembersInjector;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRequestBody_MembersInjector
        implements MembersInjector<UserRequestBody> {
    private final Provider<Gson> gsonProvider;
    private final Provider<DateUtils> dateUtilsProvider;

    public UserRequestBody_MembersInjector(
            Provider<Gson> gsonProvider, Provider<DateUtils> dateUtilsProvider) {
        this.gsonProvider = gsonProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    public static MembersInjector<UserRequestBody> create(
            Provider<Gson> gsonProvider, Provider<DateUtils> dateUtilsProvider) {
        return new UserRequestBody_MembersInjector(gsonProvider, dateUtilsProvider);
    }

    @Override
    public void injectMembers(UserRequestBody instance) {
        // The providers are queried on each call, so whether bodies share one Gson or DateUtils
        // depends on how those providers are scoped.
        BaseModelRequestBody_MembersInjector.injectGson(instance, gsonProvider.get());
        BaseModelRequestBody_MembersInjector.injectDateUtils(
                instance, dateUtilsProvider.get());
    }
}
