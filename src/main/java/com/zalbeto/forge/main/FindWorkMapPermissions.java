/*
 * Location permission flow for FindWorkMapFragment using PermissionUtils. Once the permission is
 * held or granted, the fragment loads its initial data. When a rationale is due, the fragment
 * shows it with a callback that re-requests on proceed and does nothing on cancel. The fragment
 * forwards results to handleLocationPermissionResult, and request code 4 ties a request to its
 * result.
 */
package com.zalbeto.forge.main;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FindWorkMapPermissions {

    private static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION"
    };

    static void requestLocationPermission(FindWorkMapFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LOCATION_PERMISSIONS)) {
            fragment.loadInitialData();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
            fragment.showLocationRationale(new MapRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 4);
        }
    }

    static void handleLocationPermissionResult(FindWorkMapFragment fragment, int requestCode, int[] grantResults) {
        // Only results for request code 4 belong to this flow.
        if (requestCode != 4) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.loadInitialData();
        } else {
            // A plain denial, where a rationale could still be shown, leaves the map untouched;
            // only a never-ask-again denial is reported to the fragment.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                fragment.handleNeverAskAgainForLocation();
            }
        }
    }

    private static final class MapRationaleCallback implements PermissionRequest {
        /**
         * Weak reference so the rationale callback does not keep a destroyed fragment alive;
         * proceed returns early once it is collected.
         */
        private final WeakReference<FindWorkMapFragment> fragmentRef;

        private MapRationaleCallback(FindWorkMapFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            FindWorkMapFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(LOCATION_PERMISSIONS, 4);
        }

        @Override
        public void cancel() {
        }
    }
}
