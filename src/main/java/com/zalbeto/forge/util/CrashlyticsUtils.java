/*
 * Sends log messages and exceptions to Crashlytics unless the application reports itself disabled.
 * In that case each request is dropped and only a debug line is written to the Android log.
 */
package com.zalbeto.forge.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.zalbeto.forge.base.ForgeApplication;

public class CrashlyticsUtils {

    public static final String TAG = "com.zalbeto.forge.util.c";

    /**
     * priority takes android.util.Log levels such as Log.ERROR.
     */
    public static void logCrashlytics(ForgeApplication app, int priority, String tag, String msg) {
        if (!app.isDisabled()) {
            Crashlytics.log(priority, tag, msg);
        } else {
            Log.d(TAG, "Ignoring CrashlyticsUtils#log Request: ForgeApplication#isRobolectricTest() is true");
        }
    }

    public static void logCrashlyticsException(ForgeApplication app, Throwable throwable) {
        if (!app.isDisabled()) {
            Crashlytics.logException(throwable);
        } else {
            Log.d(TAG, "Ignoring CrashlyticsUtils#logException Request: ForgeApplication#isRobolectricTest() is true");
        }
    }
}
