/*
 * Dagger members injector for BaseModel's two transient fields, gson and dateUtils. injectMembers
 * calls get() on each provider on every call and assigns the values through the static setters.
 * toRequestBody, areContentsTheSame and the date getters need both fields set before they run.
 */
package com.zalbeto.forge.data;

import com.google.gson.Gson;
import com.zalbeto.forge.util.DateUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseModel_MembersInjector implements MembersInjector<BaseModel> {
    private final Provider<Gson> gsonProvider;

    private final Provider<DateUtils> dateUtilsProvider;

    public BaseModel_MembersInjector(Provider<Gson> gsonProvider,
            Provider<DateUtils> dateUtilsProvider) {
        this.gsonProvider = gsonProvider;
        this.dateUtilsProvider = dateUtilsProvider;
    }

    public static MembersInjector<BaseModel> create(Provider<Gson> gsonProvider,
            Provider<DateUtils> dateUtilsProvider) {
        return new BaseModel_MembersInjector(gsonProvider, dateUtilsProvider);
    }

    @Override
    public void injectMembers(BaseModel instance) {
        injectGson(instance, gsonProvider.get());
        injectDateUtils(instance, dateUtilsProvider.get());
    }

    public static void injectGson(BaseModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectDateUtils(BaseModel instance, DateUtils dateUtils) {
        instance.dateUtils = dateUtils;
    }
}
