/*
 * Asks for fine location before a ClockOutDialog clocks out, and submits once the permission is
 * held. requestLocationPermission submits directly when the permission is granted. Otherwise it
 * shows a rationale with a callback that re-requests, or requests the permission straight away
 * with code 2. The dialog must pass its permission results to handlePermissionResult, which
 * ignores other codes.
 */
package com.zalbeto.forge.view;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ClockOutPermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(ClockOutDialog dialog) {
        if (PermissionUtils.hasSelfPermissions(dialog.requireActivity(), PERMISSIONS)) {
            dialog.submitClockOut();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(dialog, PERMISSIONS)) {
                dialog.showPermissionRationale(new ClockOutPermissionCallback(dialog));
            } else {
                // Code 2 keeps these results apart from the clock-in request's code 1. It must
                // match the checks below and in proceed.
                dialog.requestPermissions(PERMISSIONS, 2);
            }
        }
    }

    static void handlePermissionResult(ClockOutDialog dialog, int requestCode, int[] grantResults) {
        if (requestCode != 2) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            dialog.submitClockOut();
        } else {
            // When the permission is denied and the platform no longer wants a rationale, the user
            // is pointed to settings. Otherwise the denial is left as is.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(dialog, PERMISSIONS)) {
                dialog.showSettingsDialog();
            }
        }
    }

    private static final class ClockOutPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so the rationale prompt does not keep a dismissed dialog alive. A collected
         * dialog makes proceed return early.
         */
        private final WeakReference<ClockOutDialog> dialogRef;

        private ClockOutPermissionCallback(ClockOutDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override public void proceed() {
            ClockOutDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            dialog.requestPermissions(PERMISSIONS, 2);
        }

        @Override public void cancel() {
            // NO-OP
        }
    }
}
