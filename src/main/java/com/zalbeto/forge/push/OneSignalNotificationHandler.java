/*
 * Handles taps on OneSignal notifications. An action button whose id matches the apply string
 * starts a two-step chain through EventBus. The payload's position id is loaded, the
 * LoadPositionDetailsEvent triggers applyForPosition, and the PositionApplicationUpdateEvent shows
 * a confirmation or an error toast. The handler registers on the bus just before the load, then
 * unregisters after the apply result or a failed load. A plain open follows the payload's route
 * URL as a Hoko deep link, and any other action type is logged.
 */
package com.zalbeto.forge.push;

import android.util.Log;
import android.widget.Toast;

import com.zalbeto.forge.R;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.events.concrete.LoadPositionDetailsEvent;
import com.zalbeto.forge.events.concrete.PositionApplicationUpdateEvent;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OneSignalNotificationHandler implements OneSignal.NotificationOpenedHandler {

    @Inject ForgeApiClient apiService;
    @Inject PreferenceStore preferenceStore;

    public static final String LOG_TAG = "com.zalbeto.forge.c.b";

    /**
     * Injection in the constructor sets the API client and the preferences before any callback on
     * this handler can run.
     */
    public OneSignalNotificationHandler() {
        ForgeApplication.getAppComponent().inject(this);
    }

    @Subscribe
    public void onLoadPositionDetailsEvent(LoadPositionDetailsEvent event) {
        if (event.hasErrors()) {
            showErrorToast();
            EventBus.getDefault().unregister(this);
        } else {
            apiService.applyForPosition(preferenceStore.getUserId(), event.data());
        }
    }

    @Subscribe
    public void onPositionApplicationUpdateEvent(PositionApplicationUpdateEvent event) {
        if (event.hasErrors()) {
            showErrorToast();
        } else {
            Toast.makeText(ForgeApplication.getInstance(), ForgeApplication.getInstance()
                            .getString(R.string.position_details_fragment_apply_confirmation_message),
                    Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().unregister(this);
    }

    private void showErrorToast() {
        Toast.makeText(ForgeApplication.getInstance(), ForgeApplication.getInstance()
                .getString(R.string.one_signal_action_button_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;

        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            String actionID = result.action.actionID;

            if (ForgeApplication.getInstance().getString(R.string.one_signal_action_button_apply_id).equals(actionID)) {
                // Without an auth token or payload data, tapping the apply button does nothing.
                if (preferenceStore.hasAuthToken() && data != null) {
                    try {
                        // optString yields an empty string for a missing key, and Long.valueOf
                        // rejects that with NumberFormatException, which ends in the error toast.
                        // A value of "42" gives position 42.
                        long positionId = Long.valueOf(data.optString(ForgeApplication.getInstance()
                                .getString(R.string.one_signal_payload_key_resource_id)));

                        // EventBus rejects registering the same subscriber twice, so the check
                        // lets a repeated tap reuse the existing registration.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }

                        apiService.loadPositionDetails(positionId);
                    } catch (NumberFormatException e) {
                        showErrorToast();
                    }
                }
            }
        } else if (actionType == OSNotificationAction.ActionType.Opened) {
            if (data != null) {
                // The null fallback makes a missing key skip the deep link rather than open an
                // empty URL.
                String url = data.optString(ForgeApplication.getInstance().getString(R.string.one_signal_payload_key_route_url), null);
                if (url != null) {
                    com.hokolinks.Hoko.deeplinking().openURL(url);
                }
            }
        } else {
            CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, LOG_TAG,
                    "Unknown One Signal ActionType; type was " + actionType + " for " + result.notification.toJSONObject().toString());
        }
    }
}
