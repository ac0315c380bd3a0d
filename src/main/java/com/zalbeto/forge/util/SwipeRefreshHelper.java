/*
 * Applies the app's swipe-to-refresh setup to a SwipeRefreshLayout: a refresh listener and a
 * spinner color taken from the theme's colorAccent through ResourceUtils.
 */
package com.zalbeto.forge.util;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbeto.forge.R;

/**
 * The class {@code SwipeRefreshHelper} configures {@code Swipe Refresh Layouts} in the app.
 */
public class SwipeRefreshHelper {

    public static final String TAG = "com.zalbeto.forge.util.i";

    private ResourceUtils resourceUtils;

    public SwipeRefreshHelper(ResourceUtils resourceUtils) {
        this.resourceUtils = resourceUtils;
    }

    // Sets up a SwipeRefreshLayout
    public void setupSwipeRefresh(Context context, SwipeRefreshLayout.OnRefreshListener onRefreshListener,
                                  SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // setColorSchemeResources expects color resource ids, so the value returned for the
        // colorAccent attribute is passed as one.
        swipeRefreshLayout.setColorSchemeResources(
                resourceUtils.getColorResourceInt(context, R.attr.colorAccent));
    }

    /**
     * Passing true shows the spinner and false hides it.
     */
    public void setRefreshing(boolean isRefreshing, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

}
