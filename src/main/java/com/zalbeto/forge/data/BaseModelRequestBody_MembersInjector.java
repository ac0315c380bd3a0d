/*
 * Dagger members injector that gives BaseModelRequestBody its Gson and DateUtils. create builds an
 * injector from the two providers. injectMembers calls get() on each provider on every call and
 * assigns the values through the static setters, which write the protected fields directly.
 * toModel needs gson set before it runs.
 */
package com.zalbeto.forge.data;

import com.google.gson.Gson;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseModelRequestBody_MembersInjector implements MembersInjector<BaseModelRequestBody> {
    private final Provider<Gson> gsonProvider;

    private final Provider<DateUtils> dateUtilsProvider;

    public BaseModelRequestBody_MembersInjector(Provider<Gson> gsonProvider,
            Provider<DateUtils> dateUtilsProvider) {
        this.gsonProvider = gsonProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    public static MembersInjector<BaseModelRequestBody> create(Provider<Gson> gsonProvider,
            Provider<DateUtils> dateUtilsProvider) {
        return new BaseModelRequestBody_MembersInjector(gsonProvider, dateUtilsProvider);
    }

    @Override
    public void injectMembers(BaseModelRequestBody instance) {
        injectGson(instance, gsonProvider.get());
        injectDateUtils(instance, dateUtilsProvider.get());
    }

    public static void injectGson(BaseModelRequestBody instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectDateUtils(BaseModelRequestBody instance, DateUtils dateUtils) {
        instance.dateUtils = dateUtils;
    }
}
