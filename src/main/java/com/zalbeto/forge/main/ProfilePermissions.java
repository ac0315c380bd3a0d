/*
 * Storage permission flows for ProfileFragment. requestGalleryPermission leads to
 * launchImageGallery, and requestStoragePermission leads to launchVideoGallery. Each one launches
 * at once if the permission is held, shows the media picker sheet with a rationale callback if a
 * rationale is due, or asks the system. The fragment forwards results to handlePermissionResult,
 * where request code 6 maps back to the image flow and 7 to the video flow.
 */
package com.zalbeto.forge.main;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfilePermissions {

    /**
     * Both arrays hold the same permission, so the request codes 6 and 7, not the arrays, tell the
     * two flows apart.
     */
    private static final String[] GALLERY_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    static void requestGalleryPermission(ProfileFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), GALLERY_PERMISSIONS)) {
            fragment.launchImageGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, GALLERY_PERMISSIONS)) {
            fragment.showMediaPickerSheet(new GalleryRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(GALLERY_PERMISSIONS, 6);
        }
    }

    static void requestStoragePermission(ProfileFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), STORAGE_PERMISSIONS)) {
            fragment.launchVideoGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
            fragment.showMediaPickerSheet(new StorageRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, 7);
        }
    }

    static void handlePermissionResult(ProfileFragment fragment, int requestCode, int[] grantResults) {
        // Codes other than 6 and 7 match no case and are ignored.
        switch (requestCode) {
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.launchImageGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, GALLERY_PERMISSIONS)) {
                    fragment.showMediaChooser();
                }
                break;

            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.launchVideoGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                    fragment.showMediaChooser();
                }
                break;
        }
    }

    private static final class StorageRationaleCallback implements PermissionRequest {
        /**
         * Weak reference so the picker sheet's callback does not keep a destroyed fragment alive.
         */
        private final WeakReference<ProfileFragment> fragmentRef;

        private StorageRationaleCallback(ProfileFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ProfileFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Re-requests with code 7 so the result routes back to the video case.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 7);
        }

        /**
         * Dismissing the rationale takes no action for either flow.
         */
        @Override
        public void cancel() {
        }
    }

    private static final class GalleryRationaleCallback implements PermissionRequest {
        private final WeakReference<ProfileFragment> fragmentRef;

        private GalleryRationaleCallback(ProfileFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ProfileFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Re-requests with code 6 so the result routes back to the image case.
            fragment.requestPermissions(GALLERY_PERMISSIONS, 6);
        }

        @Override
        public void cancel() {
        }
    }
}
