// Stand-in for HOKO's Deeplinking router (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.deeplinking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hokolinks.deeplinking.annotations.DeeplinkDefaultRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkFragmentActivity;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.hokolinks.model.Deeplink;
import com.hokolinks.model.FilterCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes link URLs to the app's screens. The routes are read from the activities the manifest
 * declares: an activity's own {@link DeeplinkRoute}, the routes of the fragments its
 * {@link DeeplinkFragmentActivity} lists, and the {@link DeeplinkDefaultRoute} activity for links
 * that match no route. A routed fragment is opened by starting its activity, whose
 * {@link #inject(Activity)} then adds the fragment with the link's parameters as arguments.
 */
public class Deeplinking {

    private static final String TAG = "HokoDeeplinking";

    public static final String EXTRA_URL = "com.hokolinks.deeplinking.URL";
    public static final String EXTRA_ROUTE = "com.hokolinks.deeplinking.ROUTE";
    public static final String EXTRA_FRAGMENT = "com.hokolinks.deeplinking.FRAGMENT";
    public static final String EXTRA_PARAMETERS = "com.hokolinks.deeplinking.PARAMETERS";
    /** Set in the arguments of a fragment opened by a link. */
    public static final String ARG_DEEPLINKED = "com.hokolinks.deeplinking.DEEPLINKED";

    private Context context;
    private final List<FilterCallback> filters = new CopyOnWriteArrayList<>();
    private Deeplink currentDeeplink;
    private List<Route> routes;
    private Class<?> defaultRouteActivity;

    /** A route template and the screen it opens: an activity, or a fragment and its host activity. */
    private static class Route {
        final String template;
        final String[] segments;
        final Class<?> target;
        final Class<?> host;

        Route(String template, Class<?> target, Class<?> host) {
            this.template = template;
            this.segments = split(template);
            this.target = target;
            this.host = host;
        }

        boolean isFragment() {
            return target != host;
        }

        /** Returns the path parameters when the path matches, null otherwise. */
        Bundle match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Bundle parameters = new Bundle();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith(":")) {
                    parameters.putString(segments[i].substring(1), Uri.decode(path[i]));
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return parameters;
        }

        int literalCount() {
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith(":")) count++;
            }
            return count;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addFilter(FilterCallback filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void removeFilter(FilterCallback filter) {
        filters.remove(filter);
    }

    /** The last link received, opened or not (see {@link Deeplink#wasOpened()}); null before any. */
    public Deeplink getCurrentDeeplink() {
        return currentDeeplink;
    }

    /** Opens the last received link if it was not opened yet (e.g. a filter held it back). */
    public void openCurrentDeeplink() {
        Deeplink deeplink = currentDeeplink;
        if (deeplink != null && !deeplink.wasOpened()) {
            open(deeplink);
        }
    }

    /**
     * Resolves the URL's path (e.g. "https://links.example/link/shifts/view?id=5" or
     * "link/users/view") to a route, asks the filters, and opens the route's screen with the path
     * and query parameters. Returns whether a screen was opened.
     */
    public boolean openURL(String url) {
        if (url == null) {
            return false;
        }
        Deeplink deeplink = resolve(url);
        currentDeeplink = deeplink;
        for (FilterCallback filter : filters) {
            if (!filter.openDeeplink(deeplink)) {
                Log.d(TAG, "Filtered out " + url);
                return false;
            }
        }
        return open(deeplink);
    }

    /**
     * Adds the routed fragment the activity's intent carries to the container of the activity's
     * {@link DeeplinkFragmentActivity}. Returns true when the activity was opened by a link to one
     * of its fragments or to itself.
     */
    public boolean inject(Activity activity) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        Intent intent = activity.getIntent();
        String route = intent == null ? null : intent.getStringExtra(EXTRA_ROUTE);
        if (route == null) {
            return false;
        }
        String fragmentName = intent.getStringExtra(EXTRA_FRAGMENT);
        if (fragmentName == null) {
            DeeplinkRoute activityRoute = activity.getClass().getAnnotation(DeeplinkRoute.class);
            return activityRoute != null && route.equals(activityRoute.value());
        }
        DeeplinkFragmentActivity annotation = activity.getClass().getAnnotation(DeeplinkFragmentActivity.class);
        if (annotation == null || !(activity instanceof FragmentActivity)) {
            return false;
        }
        Class<?> fragmentClass = null;
        for (Class<?> candidate : annotation.fragments()) {
            if (candidate.getName().equals(fragmentName)) {
                fragmentClass = candidate;
            }
        }
        if (fragmentClass == null) {
            return false;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        String tag = fragmentClass.getName();
        // After a recreation the fragment manager has already restored the fragment.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            Bundle parameters = intent.getBundleExtra(EXTRA_PARAMETERS);
            Bundle arguments = parameters == null ? new Bundle() : new Bundle(parameters);
            arguments.putBoolean(ARG_DEEPLINKED, true);
            Fragment fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), tag);
            fragment.setArguments(arguments);
            fragmentManager.beginTransaction()
                    .replace(annotation.id(), fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
        return true;
    }

    /**
     * Copies the link parameters in the fragment's arguments into its
     * {@link DeeplinkRouteParameter} fields. Returns whether the fragment was opened by a link.
     */
    public boolean inject(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null || !arguments.getBoolean(ARG_DEEPLINKED)) {
            return false;
        }
        for (Class<?> type = fragment.getClass(); type != null && type != Fragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                DeeplinkRouteParameter parameter = field.getAnnotation(DeeplinkRouteParameter.class);
                if (parameter == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(fragment, arguments.getString(parameter.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return true;
    }

    private Deeplink resolve(String url) {
        Uri uri = Uri.parse(url);
        Bundle parameters = new Bundle();
        Route route = null;
        if (!uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                parameters.putString(name, uri.getQueryParameter(name));
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            route = findRoute(split(path), parameters);
            // A custom scheme link ("app://link/users/view") carries the first segment as host.
            if (route == null && uri.getAuthority() != null) {
                route = findRoute(split(uri.getAuthority() + "/" + path), parameters);
            }
        }
        return new Deeplink(url, route == null ? null : route.template, parameters);
    }

    /** Picks the matching route with the most literal segments and adds its path parameters. */
    private Route findRoute(String[] path, Bundle parameters) {
        Route best = null;
        Bundle bestParameters = null;
        for (Route route : routes()) {
            Bundle matched = route.match(path);
            if (matched != null && (best == null || route.literalCount() > best.literalCount())) {
                best = route;
                bestParameters = matched;
            }
        }
        if (bestParameters != null) {
            parameters.putAll(bestParameters);
        }
        return best;
    }

    private boolean open(Deeplink deeplink) {
        if (context == null) {
            Log.w(TAG, "Hoko.setup was not called; cannot open " + deeplink.getURL());
            return false;
        }
        Route route = null;
        for (Route candidate : routes()) {
            if (candidate.template.equals(deeplink.getRoute())) {
                route = candidate;
                break;
            }
        }
        Intent intent;
        if (route == null) {
            if (defaultRouteActivity == null) {
                return false;
            }
            intent = new Intent(context, defaultRouteActivity);
        } else {
            intent = new Intent(context, route.host);
            intent.putExtra(EXTRA_ROUTE, route.template);
            intent.putExtra(EXTRA_PARAMETERS, deeplink.getParameters());
            if (route.isFragment()) {
                intent.putExtra(EXTRA_FRAGMENT, route.target.getName());
            } else {
                intent.putExtras(deeplink.getParameters());
            }
        }
        intent.putExtra(EXTRA_URL, deeplink.getURL());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        deeplink.setOpened(true);
        return true;
    }

    private synchronized List<Route> routes() {
        if (routes != null) {
            return routes;
        }
        List<Route> found = new ArrayList<>();
        if (context == null) {
            return found;
        }
        ActivityInfo[] activities = null;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            activities = info.activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read the app's activities", e);
        }
        if (activities != null) {
            for (ActivityInfo activityInfo : activities) {
                Class<?> activity;
                try {
                    activity = Class.forName(activityInfo.name, false, context.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                DeeplinkRoute route = activity.getAnnotation(DeeplinkRoute.class);
                if (route != null) {
                    found.add(new Route(route.value(), activity, activity));
                }
                if (activity.isAnnotationPresent(DeeplinkDefaultRoute.class)) {
                    defaultRouteActivity = activity;
                }
                DeeplinkFragmentActivity fragmentActivity = activity.getAnnotation(DeeplinkFragmentActivity.class);
                if (fragmentActivity != null) {
                    for (Class<?> fragment : fragmentActivity.fragments()) {
                        DeeplinkRoute fragmentRoute = fragment.getAnnotation(DeeplinkRoute.class);
                        if (fragmentRoute != null) {
                            found.add(new Route(fragmentRoute.value(), fragment, activity));
                        }
                    }
                }
            }
        }
        routes = found;
        return routes;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
