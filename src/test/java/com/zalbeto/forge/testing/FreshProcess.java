package com.zalbeto.forge.testing;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.segment.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;

/**
 * On a phone the application is created once per process; Robolectric creates it anew for each
 * test in one JVM. Before each creation this puts back what a fresh process has: Segment's
 * process-wide client registry, EventBus's default bus and the snackbar queue are emptied, and
 * SoLoader (Fresco's loader of the APK's native libraries, which Robolectric doesn't have) is put
 * in its own test mode.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        // Segment's class can only have been loaded once a main looper exists (it makes a handler
        // on it), so before the first application there is nothing to empty.
        if (Looper.getMainLooper() != null) {
            forgetAnalyticsClients();
        }
        forgetDefaultEventBus();
        forgetSnackbars();
    }

    /**
     * A snackbar still current from an earlier test never times out (that test's messages are
     * gone), and the next snackbar would wait behind it.
     */
    static void forgetSnackbars() {
        try {
            Field instance = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's EventBus is the process-wide default one; a new process starts without subscribers. */
    static void forgetDefaultEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void forgetAnalyticsClients() {
        try {
            Field singleton = Analytics.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field instances = Analytics.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((List<?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
