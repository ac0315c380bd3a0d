package com.zalbeto.forge.testing;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCompatibility;

/**
 * A phone applies a platform behaviour change only to apps that target its SDK; Robolectric
 * applies this one to all. SharedPreferences listeners hear a clear() only from SDK 30 on, and the
 * app targets 29.
 */
@Implements(className = "android.compat.Compatibility", isInAndroidSdk = false, minSdk = 30)
public class TargetSdkCompatibility extends ShadowCompatibility {
    private static final long CALLBACK_ON_CLEAR_CHANGE = 119147584L;

    @Implementation
    protected static boolean isChangeEnabled(long changeId) {
        if (changeId == CALLBACK_ON_CLEAR_CHANGE) {
            return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 30;
        }
        return ShadowCompatibility.isChangeEnabled(changeId);
    }
}
