/*
 * Asks for fine location before a ClockInDialog clocks in, and submits once the permission is
 * held. requestLocationPermission submits at once when the permission is granted. Otherwise it
 * shows the dialog's rationale when the platform asks for one, or requests the permission with
 * code 1. The dialog must forward its permission result to handlePermissionResult, which submits
 * on a grant.
 */
package com.zalbeto.forge.view;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ClockInPermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(ClockInDialog dialog) {
        if (PermissionUtils.hasSelfPermissions(dialog.requireActivity(), PERMISSIONS)) {
            dialog.submitClockIn();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(dialog, PERMISSIONS)) {
                dialog.showPermissionRationale(new ClockInPermissionCallback(dialog));
            } else {
                // Code 1 must match the check in handlePermissionResult and the request in the
                // rationale callback's proceed.
                dialog.requestPermissions(PERMISSIONS, 1);
            }
        }
    }

    static void handlePermissionResult(ClockInDialog dialog, int requestCode, int[] grantResults) {
        if (requestCode != 1) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            dialog.submitClockIn();
        } else {
            // A denial while no rationale is due, as after the user chose not to be asked again,
            // sends the user to settings. A plain denial does nothing further.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(dialog, PERMISSIONS)) {
                dialog.showSettingsDialog();
            }
        }
    }

    private static final class ClockInPermissionCallback implements PermissionRequest {
        /**
         * Held weakly so the rationale UI keeping this callback does not keep a closed dialog
         * alive. proceed does nothing once the dialog is gone.
         */
        private final WeakReference<ClockInDialog> dialogRef;

        private ClockInPermissionCallback(ClockInDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override public void proceed() {
            ClockInDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            dialog.requestPermissions(PERMISSIONS, 1);
        }

        /**
         * Declining the rationale leaves the dialog as it is, with no request and no submit.
         */
        @Override public void cancel() {
            // NO-OP
        }
    }
}
