/*
 * Opens the deep link held in a tapped chat notification's CHAT_MESSAGE_LINK extra through the
 * Hoko deep-linking router. If the intent has no extras or no link, nothing is opened and an error
 * is logged to Crashlytics instead.
 */
package com.zalbeto.forge.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.util.CrashlyticsUtils;

public class NotificationClickReceiver extends BroadcastReceiver {
	public static final String TAG = NotificationClickReceiver.class.getCanonicalName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String deepLink = null;
		if (intent.getExtras() != null) {
			deepLink = intent.getExtras().getString("CHAT_MESSAGE_LINK");
		}

		if (deepLink != null) {
			com.hokolinks.Hoko.deeplinking().openURL(deepLink);
		} else {
			CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, "Could not open chat notification because the deep link was null");
		}
	}
}
