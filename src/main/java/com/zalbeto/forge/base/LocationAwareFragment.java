/*
 * Base dialog fragment that starts fine-location tracking once the permission is held, and keeps a
 * once-per-second clock for subclasses. On attach it injects its dependencies, sets now and hands
 * off to LocationPermissionHelper. That helper either starts tracking, asks for the rationale
 * dialog or requests the permission, and the result comes back through onRequestPermissionsResult.
 * The rationale and settings dialogs are shown only while resumed; otherwise a flag is set and
 * onResume shows them later. Detaching stops both the ticker and the location updates.
 */
package com.zalbeto.forge.base;

import android.content.Context;
import android.os.Handler;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.PermissionDialogs;

import java.util.Calendar;

import javax.inject.Inject;

import permissions.dispatcher.PermissionRequest;

public abstract class LocationAwareFragment extends BaseDialogFragment {

    @SuppressWarnings("WeakerAccess") @Inject protected LocationHelper locationTracker;
    @Inject protected PermissionDialogs dialogManager;
    @Inject protected PreferenceStore preferenceStore;
    @Inject protected ForgeApiClient apiService;
    protected Shift shift;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment.
     */
    protected Handler handler = new Handler();
    protected Calendar now;
    /**
     * Once posted, it reposts itself every 1000 ms until onDetach removes it. It refreshes now
     * before each onClockTick call.
     */
    protected Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            now = dateUtils.getToday();
            onClockTick();
            handler.postDelayed(this, 1000);
        }
    };
    public static final String CLASS_NAME = "com.zalbeto.forge.base.i";
    protected static final String SHIFT_ID_KEY = CLASS_NAME + "SHIFT_ID_KEY";
    /**
     * Set when showPermissionRationale runs while the fragment is not resumed; onResume then
     * retries with the stored pendingCallback.
     */
    boolean rationalePending;
    boolean settingsPending;
    PermissionRequest pendingCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ForgeApplication.getAppComponent().inject(this);
        now = dateUtils.getToday();
        LocationPermissionHelper.requestLocationPermission(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both deferred dialogs can be pending at once, and the rationale is replayed before the
        // settings dialog. Each flag is cleared first, so a deferral is replayed at most once.
        if (rationalePending) {
            rationalePending = false;
            showPermissionRationale(pendingCallback);
        }

        if (settingsPending) {
            settingsPending = false;
            showSettingsDialog();
        }
    }

    /**
     * This method is used by {@link LocationPermissionHelper} in order to kick
     * off the tracking after permissions have been granted.
     */
    void startLocationTracking() {
        locationTracker.requestLocationUpdates(getContext());
    }

    /**
     * Called by {@link #clockTicker} every second, after {@link #now} has been refreshed.
     */
    abstract protected void onClockTick();

    @Override
    public void onDetach() {
        // Removing the ticker callbacks stops the handler from calling onClockTick after the
        // fragment leaves its activity.
        handler.removeCallbacks(clockTicker);
        locationTracker.stopLocationUpdates(getContext());
        super.onDetach();
    }

    protected void showPermissionRationale(PermissionRequest callback) {
        if (isResumed()) {
            dialogManager.showLocationPermissionDialog(
                    this.getContext(),
                    this.getActivity().getSupportFragmentManager(),
                    callback);
        } else {
            rationalePending = true;
            pendingCallback = callback;
        }
    }

    protected void showSettingsDialog() {
        if (isResumed()) {
            dialogManager.openLocationSettings(
                    this.getActivity(),
                    this.getActivity().getSupportFragmentManager());
        } else {
            settingsPending = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }
}
