/*
 * Runs the storage-read permission flow for AddPhotoFragment. requestStoragePermission either
 * opens the gallery at once, hands the fragment a callback when a rationale should be shown, or
 * asks the system directly, and onRequestPermissionsResult handles the system's answer. The
 * request code 0 ties together the direct request, the callback's request and the result check, so
 * all three places must use the same value.
 */
package com.zalbeto.forge.registration;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddPhotoPermissions {

    private static final String[] READ_STORAGE_PERMISSIONS =
            { Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * If the permission is already granted, this goes straight to the gallery. In the rationale
     * case the fragment receives a callback whose proceed() issues the same request later.
     */
    static void requestStoragePermission(AddPhotoFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), READ_STORAGE_PERMISSIONS)) {
            fragment.openGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, READ_STORAGE_PERMISSIONS)) {
            fragment.showSourceWhenResumed(new FragmentPermissionCallback(fragment));
        } else {
            fragment.requestPermissions(READ_STORAGE_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(AddPhotoFragment fragment, int requestCode,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openGallery();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, READ_STORAGE_PERMISSIONS)) {
                fragment.showPendingDialogWhenResumed();
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending callback does not keep a destroyed fragment alive. If
     * it is gone, proceed() does nothing.
     */
    private static final class FragmentPermissionCallback implements PermissionRequest {

        private final WeakReference<AddPhotoFragment> fragmentRef;

        private FragmentPermissionCallback(AddPhotoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            AddPhotoFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Uses the same array and request code as the direct request, so the answer lands in
            // the requestCode == 0 branch of onRequestPermissionsResult.
            fragment.requestPermissions(READ_STORAGE_PERMISSIONS, 0);
        }

        @Override
        public void cancel() { }
    }
}
