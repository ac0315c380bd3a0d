package com.zalbeto.forge.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalbeto.forge.R;

import java.util.Map;

/**
 * Utility for Intents
 */
public class IntentUtils {

    public static final String TAG = IntentUtils.class.getName();

    /**
     * This method will create an intent to open up the Android application settings
     * for a particular app
     *
     * @return An intent used to open up the Android application settings
     */
    public static Intent createIntentForAppSettings(Context context) {
        // The data URI must use the package: scheme with this app's own package name so the
        // details screen targets this app.
        Intent intent;
        try {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
        return intent;
    }

    /**
     * Will determine if there is an external activity that can resolve the provided intent. If an activity is found,
     * it will be launched with the intent. If the intent doesn't resolve, it is not launched.
     *
     * @param activity Used to get the PackageManager and to launch the intent
     * @param fragment The Fragment that is currently active (can be null must not be used if null)
     * @param intent   The intent that should be launched
     * @return true when we call an external activity to handle the provided intent, false if an activity can not
     * resolve the intent
     */
    public static boolean resolveAndLaunchExternalIntent(Activity activity, Fragment fragment, Intent intent) {
        // -1 is the sentinel for "no result expected" and selects plain startActivity below.
        return resolveAndLaunchExternalIntent(activity, fragment, intent, -1);
    }

    /**
     * Will determine if there is an external activity that can resolve the provided intent. If an activity is found,
     * it will be launched with the intent. If the intent doesn't resolve, it is not launched.
     *
     * @param activity    Used to get the PackageManager and to launch the intent
     * @param fragment    The Fragment that is currently active (can be null must not be used if null)
     * @param intent      The intent that should be launched
     * @param requestCode If not -1, this code will be returned where appropriate onActivityResult().
     * @return true when we call an external activity to handle the provided intent, false if an activity can not
     * resolve the intent
     */
    public static boolean resolveAndLaunchExternalIntent(Activity activity, Fragment fragment, Intent intent,
                                                         int requestCode) {
        // Checking resolveActivity first means that when no app handles the intent, nothing is
        // started and false is returned. Without the check, startActivity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // Launching through the fragment delivers any result to the fragment's
            // onActivityResult. Otherwise the result goes to the activity.
            if (fragment != null) {
                if (-1 == requestCode) {
                    fragment.startActivity(intent);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (-1 == requestCode) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static void executeMainActivityFragmentHideShowTransaction(FragmentActivity activity, Fragment fragment,
                                                                      String fragmentTag) {
        // Both main-activity variants target forge_fragment_container and differ only in
        // transaction type.
        executeFragmentTransaction(activity, null, R.id.forge_fragment_container, fragment, fragmentTag, TransactionType.HIDE_AND_SHOW);
    }

    public static void executeMainActivityFragmentReplaceTransaction(FragmentActivity activity, Fragment fragment,
                                                                     String fragmentTag) {
        executeFragmentTransaction(activity, null, R.id.forge_fragment_container, fragment, fragmentTag, TransactionType.REPLACE);
    }

    public static void executeLandingActivityFragmentReplaceTransaction(FragmentActivity activity, Fragment fragment,
                                                                        String fragmentTag) {
        // A null map means no shared elements are added.
        executeLandingActivityFragmentSharedElementReplaceTransaction(activity, null, fragment,
                fragmentTag);
    }

    public static void executeLandingActivityFragmentSharedElementReplaceTransaction(FragmentActivity activity, Map<View, String> sharedViews,
                                                                                     Fragment fragment, String fragmentTag) {
        executeFragmentTransaction(activity, sharedViews, R.id.landing_activity_fragment_container,
                fragment, fragmentTag, TransactionType.REPLACE);
    }

    private static void executeFragmentTransaction(FragmentActivity activity, Map<View, String> sharedViews,
                                                   int fragmentContainer, Fragment fragment, String fragmentTag, TransactionType type) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();

        // Shared elements are added before the replace or add step, in map iteration order.
        if (sharedViews != null) {
            for (Map.Entry<View, String> entry : sharedViews.entrySet()) {
                fragmentTransaction.addSharedElement(entry.getKey(), entry.getValue());
            }
        }

        // Only REPLACE takes this branch. Any other TransactionType value, including one added
        // later, falls into the hide-and-show path.
        if (type.equals(TransactionType.REPLACE)) {
            fragmentTransaction.replace(fragmentContainer, fragment, fragmentTag);
        } else {
            final int backStackEntryCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            Fragment currentShownFragment = null;

            // This lookup works because this method names each back stack entry after the
            // fragment's tag (see addToBackStack below). A fragment shown with a null tag gets no
            // entry, so it is never found here later.
            if (backStackEntryCount > 0) {
                // The fragment on top of the back stack is looked up by its back stack entry name
                final String currentShownFragmentTag = activity.getSupportFragmentManager()
                        .getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

                // Entries added elsewhere may have a null name, and then no fragment is looked up.
                if (currentShownFragmentTag != null) {
                    currentShownFragment = activity.getSupportFragmentManager()
                            .findFragmentByTag(currentShownFragmentTag);
                }
            }

            // Skipped when the back stack is empty or the entry name no longer matches a fragment.
            if (currentShownFragment != null)
                fragmentTransaction.hide(currentShownFragment);
            fragmentTransaction.add(fragmentContainer, fragment,
                    fragmentTag);
            fragmentTransaction.show(fragment);
        }

        // The back stack entry name must equal fragmentTag, because the lookup above depends on
        // it.
        if (fragmentTag != null)
            fragmentTransaction.addToBackStack(fragmentTag);
        fragmentTransaction.commit();
    }

    private enum TransactionType {
        REPLACE,
        HIDE_AND_SHOW
    }
}
