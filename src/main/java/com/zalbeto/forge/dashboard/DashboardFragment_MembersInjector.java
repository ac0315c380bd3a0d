/*
 * Dagger members injector that fills DashboardFragment's two injected fields, dateUtils and
 * refreshHelper. injectMembers calls get() on each provider every time it runs and passes the
 * value to the matching static setter. The setters write the fields directly, which works because
 * those fields are package-visible rather than private.
 */
package com.zalbeto.forge.dashboard;

import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
    private final Provider<DateUtils> dateUtilsProvider;

    private final Provider<SwipeRefreshHelper> refreshHelperProvider;

    public DashboardFragment_MembersInjector(Provider<DateUtils> dateUtilsProvider,
            Provider<SwipeRefreshHelper> refreshHelperProvider) {
        this.dateUtilsProvider = dateUtilsProvider;
        this.refreshHelperProvider = refreshHelperProvider;
    }

    @Override
    public void injectMembers(DashboardFragment instance) {
        injectDateUtils(instance, dateUtilsProvider.get());
        injectRefreshHelper(instance, refreshHelperProvider.get());
    }

    public static void injectDateUtils(DashboardFragment instance, DateUtils dateUtils) {
        instance.dateUtils = dateUtils;
    }

    public static void injectRefreshHelper(DashboardFragment instance, SwipeRefreshHelper refreshHelper) {
        instance.refreshHelper = refreshHelper;
    }
}
