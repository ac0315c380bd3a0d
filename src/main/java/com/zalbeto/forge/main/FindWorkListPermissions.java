/*
 * Location permission flow for FindWorkListFragment, built on PermissionsDispatcher's
 * PermissionUtils. requestLocationPermission starts locating at once if the permission is held,
 * shows a rationale if one is due, or otherwise asks the system. The fragment must forward its
 * permission result to handleLocationPermissionResult. Request code 3 links the request, the
 * rationale retry and the result handling.
 */
package com.zalbeto.forge.main;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FindWorkListPermissions {

    private static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION"
    };

    static void requestLocationPermission(FindWorkListFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LOCATION_PERMISSIONS)) {
            fragment.startLocating();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
            fragment.showRationaleForLocation(new LocationRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 3);
        }
    }

    static void handleLocationPermissionResult(FindWorkListFragment fragment, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other flows and are ignored.
        if (requestCode != 3) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.startLocating();
        } else {
            // No rationale after a denial means the user chose not to be asked again, so the
            // permanent-denial path runs; otherwise it is an ordinary denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.onPermissionPermanentlyDenied();
            } else {
                fragment.onPermissionDenied();
            }
        }
    }

    private static final class LocationRationaleCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale callback does not keep a destroyed fragment alive;
         * proceed and cancel do nothing once it is gone.
         */
        private final WeakReference<FindWorkListFragment> fragmentRef;

        private LocationRationaleCallback(FindWorkListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FindWorkListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(LOCATION_PERMISSIONS, 3);
        }

        @Override
        public void cancel() {
            FindWorkListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onPermissionDenied();
        }
    }
}
