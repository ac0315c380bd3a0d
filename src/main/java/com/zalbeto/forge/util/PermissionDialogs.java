package com.zalbeto.forge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.InfoDialogFragment;

import permissions.dispatcher.PermissionRequest;

import java.util.List;

/**
 * Shows the explanation and settings dialogs for location and storage permissions, and grants or
 * revokes access to a shared URI.
 */
public class PermissionDialogs {

    /**
     * Shows the user a location permission explanation dialog and then runs the appropriate
     * callback.
     */
    public void showLocationPermissionDialog(Context context, FragmentManager fragmentManager,
                                             PermissionRequest callback) {
        InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                R.drawable.location_services_permission_dialog_icon,
                context.getString(R.string.location_services_dialog_title),
                context.getString(R.string.location_services_dialog_subtitle),
                context.getString(R.string.location_services_dialog_positive_button),
                context.getString(R.string.location_services_dialog_negative_button),
                11,
                context.getString(R.string.location_services_graphic_content_description),
                new InfoDialogFragment.InfoDialogListener() {
                    @Override
                    public void onPositiveClicked(int requestCode) {
                        callback.proceed();
                    }

                    @Override
                    public void onNegativeClicked(int requestCode) {
                        callback.cancel();
                    }
                });
        infoDialogFragment.show(fragmentManager,
                InfoDialogFragment.CLASS_NAME);
    }

    /**
     * Shows the user a location permission dialog whose positive button opens the app settings,
     * so that the user can enable the location permission there.
     */
    private void showLocationSettingsDialog(FragmentActivity hostActivity,
                                            FragmentManager fragmentManager) {
        // Uses the same texts as the explanation dialog. The listener is set after creation rather
        // than passed to newInstance.
        InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                R.drawable.location_services_permission_dialog_icon,
                hostActivity.getString(R.string.location_services_dialog_title),
                hostActivity.getString(R.string.location_services_dialog_subtitle),
                hostActivity.getString(R.string.location_services_dialog_positive_button),
                hostActivity.getString(R.string.location_services_dialog_negative_button),
                11,
                hostActivity.getString(R.string.location_services_graphic_content_description),
                null);
        infoDialogFragment.setListener(new InfoDialogFragment.InfoDialogListener() {
            @Override
            public void onPositiveClicked(int requestCode) {
                hostActivity.startActivity(IntentUtils
                        .createIntentForAppSettings(hostActivity));
            }

            @Override
            public void onNegativeClicked(int requestCode) {
            }
        });
        infoDialogFragment.show(fragmentManager,
                InfoDialogFragment.CLASS_NAME);
    }

    /**
     * Shows the user a location permission dialog whose positive button opens the app settings.
     */
    public void openLocationSettings(FragmentActivity hostActivity, FragmentManager fragmentManager) {
        showLocationSettingsDialog(hostActivity, fragmentManager);
    }

    /**
     * Shows the user an external storage permission explanation dialog and then runs the
     * appropriate callback.
     */
    public void showExternalStoragePermissionDialog(Context context, FragmentManager fragmentManager,
                                                    PermissionRequest callback) {
        InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                R.drawable.external_storage_permission_dialog_icon,
                context.getString(R.string.external_storage_dialog_title),
                context.getString(R.string.external_storage_dialog_subtitle),
                context.getString(R.string.external_storage_dialog_positive_button),
                context.getString(R.string.external_storage_dialog_negative_button),
                12,
                context.getString(R.string.external_storage_graphic_content_description),
                new InfoDialogFragment.InfoDialogListener() {
                    @Override
                    public void onPositiveClicked(int requestCode) {
                        callback.proceed();
                    }

                    @Override
                    public void onNegativeClicked(int requestCode) {
                        callback.cancel();
                    }
                });
        infoDialogFragment.show(fragmentManager,
                InfoDialogFragment.CLASS_NAME);
    }

    /**
     * Shows the user an external storage permission previously denied dialog whose positive
     * button opens the app settings, so that the user can enable the permission there.
     */
    private void showExternalStorageSettingsDialog(FragmentActivity hostActivity,
                                                   FragmentManager fragmentManager) {
        // Unlike the location settings dialog, this one uses the previously denied texts.
        InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(
                R.drawable.external_storage_permission_dialog_icon,
                hostActivity.getString(R.string.external_storage_previously_denied_dialog_title),
                hostActivity.getString(R.string.external_storage_previously_denied_dialog_subtitle),
                hostActivity.getString(R.string.external_storage_dialog_previously_denied_positive_button),
                hostActivity.getString(R.string.external_storage_dialog_previously_denied_negative_button),
                12,
                hostActivity.getString(R.string.external_storage_graphic_content_description),
                null);
        infoDialogFragment.setListener(new InfoDialogFragment.InfoDialogListener() {
            @Override
            public void onPositiveClicked(int requestCode) {
                hostActivity.startActivity(IntentUtils
                        .createIntentForAppSettings(hostActivity));
            }

            @Override
            public void onNegativeClicked(int requestCode) {
            }
        });
        infoDialogFragment.show(fragmentManager,
                InfoDialogFragment.CLASS_NAME);
    }

    /**
     * Shows the user an external storage permission previously denied dialog whose positive
     * button opens the app settings.
     */
    public void openExternalStorageSettings(FragmentActivity hostActivity, FragmentManager fragmentManager) {
        showExternalStorageSettingsDialog(hostActivity, fragmentManager);
    }

    /**
     * Allow all apps that can handle the intent to read and write the given URI
     * @param intent The intent to handle
     * @param fileUri The URI to be shared
     */
    public void grantUriPermissionToApps(Context context, Intent intent, Uri fileUri) {
        // MATCH_DEFAULT_ONLY returns only activities that accept CATEGORY_DEFAULT, which are the
        // ones an implicit start could reach. An empty result grants nothing.
        List<ResolveInfo> resolvedIntentActivities =
                context
                        .getPackageManager()
                        .queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            // Every matching package gets both read and write access, whichever one handles the
            // intent in the end.
            context.grantUriPermission(packageName, fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Remove the read and write permissions from the given Uri
     *@param fileUri The URI to be restricted
     */
    public void revokeUriPermissionFromApps(Context context, Uri fileUri) {
        // Removes both read and write grants for this URI from every package at once, whether or
        // not grantUriPermissionToApps gave them.
        context.revokeUriPermission(fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

}
