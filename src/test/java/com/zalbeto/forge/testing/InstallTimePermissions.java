package com.zalbeto.forge.testing;

import android.Manifest;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Arrays;
import java.util.List;

/**
 * A phone grants the normal permissions the manifest asks for when the app is installed;
 * Robolectric grants none. This shadow grants those, so SDKs that check them while the
 * application starts find them granted. Runtime permissions (location, storage) are still
 * asked for and granted by the tests.
 */
@Implements(className = "android.app.ContextImpl")
public class InstallTimePermissions extends ShadowContextImpl {

    private static final List<String> INSTALL_TIME =
            Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);

    @Implementation
    @Override
    protected int checkPermission(String permission, int pid, int uid) {
        return INSTALL_TIME.contains(permission)
                ? PackageManager.PERMISSION_GRANTED : super.checkPermission(permission, pid, uid);
    }
}
