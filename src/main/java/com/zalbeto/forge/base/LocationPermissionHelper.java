package com.zalbeto.forge.base;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Drives the location permission flow for LocationAwareFragment. Request code 5 is used both when
 * asking and when matching the result.
 */
final class LocationPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[] {
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * This starts the location permission flow for a given fragment. If we have permission, the
     * tracker is started. If we don't have permission, either the rationale is shown or the
     * permission is requested.
     */
    static void requestLocationPermission(LocationAwareFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LOCATION_PERMISSIONS)) {
            fragment.startLocationTracking();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.showPermissionRationale(new PermissionCallback(fragment));
            } else {
                fragment.requestPermissions(LOCATION_PERMISSIONS, 5);
            }
        }
    }

    static void onLocationPermissionResult(
            LocationAwareFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startLocationTracking();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.showSettingsDialog();
            }
        }
    }

    // This is static so it doesn't keep a reference to the fragment containing it
    private static final class PermissionCallback implements PermissionRequest {
        /**
         * Held weakly: proceed() does nothing once the fragment has been collected. cancel() does
         * nothing at all.
         */
        private final WeakReference<LocationAwareFragment> activityRef;

        private PermissionCallback(LocationAwareFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        @Override public void proceed() {
            LocationAwareFragment fragment = activityRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(LOCATION_PERMISSIONS, 5);
        }

        @Override public void cancel() {
        }
    }
}
