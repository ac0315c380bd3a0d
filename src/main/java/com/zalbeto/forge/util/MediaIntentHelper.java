/*
 * Builds the intents and cropper used to capture or pick a profile image or video, and manages the
 * fixed files they write under the app's private files directory. Capture intents and the cropper
 * get URIs for profile_image, profile_video and cropped_profile_photo. Each URI is resolved
 * through getOrCreateFile, which creates the images or videos folder when needed, and the delete
 * methods remove the same files afterwards. A Fresco drawee hierarchy builder for banner images
 * also lives here.
 */
package com.zalbeto.forge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalbeto.forge.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class MediaIntentHelper {

    public static final String TAG = "com.zalbeto.forge.util.d";
    private ResourceUtils resourceUtils;

    /**
     * Static and independent of resourceUtils; it puts the banner overlay drawable on top of
     * whatever image the hierarchy shows.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchy buildBannerHierarchy(Context context) {
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources());
        builder.setOverlay(ContextCompat.getDrawable(context, R.drawable.shift_banner_image_overlay));
        return builder.build();
    }

    public MediaIntentHelper(ResourceUtils resourceUtils) {
        this.resourceUtils = resourceUtils;
    }

    /**
     * Forces a square 1:1 crop. resourceUtils first resolves each theme attribute to a colour
     * resource id, then ContextCompat turns that id into a colour int.
     */
    public UCrop buildCropper(Context context, Uri source, Uri destination) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setToolbarTitle(context.getString(R.string.u_crop_title));
        options.setToolbarColor(ContextCompat.getColor(context, resourceUtils.getColorResourceInt(context, R.attr.colorPrimary)));
        options.setStatusBarColor(ContextCompat.getColor(context, resourceUtils.getColorResourceInt(context, R.attr.colorPrimaryDark)));
        options.setActiveWidgetColor(ContextCompat.getColor(context, resourceUtils.getColorResourceInt(context, R.attr.colorAccent)));
        return UCrop.of(source, destination).withOptions(options);
    }

    public Intent buildImageCaptureIntent(Context context) {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, getProfileImageUri(context));
        // setFlags replaces any other flags. The write grant lets the camera app write to the
        // FileProvider content URI.
        takePicture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePicture;
    }

    public Intent buildGetImageIntent() {
        Intent getPicture = new Intent(Intent.ACTION_GET_CONTENT);
        getPicture.setType("image/*");

        return getPicture;
    }

    public Intent buildGetVideoIntent() {
        Intent getVideo = new Intent(Intent.ACTION_GET_CONTENT);
        getVideo.setType("video/*");

        return getVideo;
    }

    public Intent buildVideoCaptureIntent(Context context, String title, String artist) {
        Intent captureVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureVideo.putExtra(MediaStore.EXTRA_MEDIA_TITLE, title);
        captureVideo.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artist);
        // Recording is capped at 60 seconds at the high quality level (1), and landscape
        // orientation is requested through a string extra key.
        captureVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        captureVideo.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        captureVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        captureVideo.putExtra(MediaStore.EXTRA_OUTPUT, getProfileVideoUri(context));
        return captureVideo;
    }

    public Uri getResultUri(Intent data) {
        // Returns null when the result intent has no data URI; data itself must be non-null.
        return data.getData();
    }

    public Uri getProfileImageUri(Context context) {
        return getFileProviderUri(context, "profile_image", "/images");
    }

    public Uri getProfileVideoUri(Context context) {
        return getFileProviderUri(context, "profile_video", "/videos");
    }

    public File getProfileVideoFile(Context context) {
        return getOrCreateFile(context, "profile_video", "/videos");
    }

    public Uri getCroppedProfilePhotoUri(Context context) {
        return getFileUri(context, "cropped_profile_photo", "/images");
    }

    public void deleteProfilePhotoFiles(Context context) {
        // Both deletions run before either result is checked, so a failure on the first does not
        // stop the second. File.delete also returns false when the file was never created.
        boolean firstSuccess = deleteProfileImage(context);
        boolean secondSuccess = deleteCroppedProfilePhoto(context);
        if (!firstSuccess) {
            Log.d(TAG, "Failed to delete original profile photo");
        }
        if (!secondSuccess) {
            Log.d(TAG, "Failed to delete cropped profile photo");
        }
    }

    public void deleteProfileVideo(Context context) {
        // The delete result is discarded, so a missing video is not reported.
        getOrCreateFile(context, "profile_video", "/videos").delete();
    }

    private boolean deleteProfileImage(Context context) {
        return getOrCreateFile(context, "profile_image", "/images").delete();
    }

    private boolean deleteCroppedProfilePhoto(Context context) {
        return getOrCreateFile(context, "cropped_profile_photo", "/images").delete();
    }

    private Uri getFileUri(Context context, String filename, String localPath) {
        return Uri.fromFile(getOrCreateFile(context, filename, localPath));
    }

    private Uri getFileProviderUri(Context context, String filename, String localPath) {
        return FileProvider.getUriForFile(context, "com.zalbeto.forge.fileprovider", getOrCreateFile(context, filename, localPath));
    }

    private File getOrCreateFile(Context context, String filename, String localPath) {
        // Creates only the directory, never the file. A failed mkdirs is only logged, and the File
        // is returned anyway. For example, localPath /images with filename profile_image gives
        // images/profile_image inside the app's files directory.
        File path = new File(context.getFilesDir(), localPath);
        if (!path.exists()) {
            if (!path.mkdirs()) {
                Log.d(TAG, "Failed to create file");
            }
        }

        return new File(path, filename);
    }
}
