/*
 * Handles the broadcast sent when a user types a reply straight into a chat notification. It
 * injects its dependencies, reads the typed text from the RemoteInput results and the channel id
 * from the intent extras, then publishes the text to that channel through the chat service. The
 * publish callback shows a long error toast on failure and cancels that channel's notification on
 * success. A missing channel id is logged as an error instead of sending, while a channel that
 * isTrackable rejects is dropped without any log.
 */
package com.zalbeto.forge.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.RemoteInput;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

import javax.inject.Inject;

public class DirectReplyReceiver extends BroadcastReceiver {
	@Inject
	PubNubChatService chatService;

	@Inject
	NotificationHelper notificationHelper;

	@Inject
	PreferenceStore messageStore;

	public static final String TAG = DirectReplyReceiver.class.getCanonicalName();

	/**
	 * The system creates receivers through this no-argument constructor, possibly before the
	 * application has built its component, so dependencies are injected when onReceive runs.
	 */
	public DirectReplyReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This must run first, because every injected field, including notificationHelper used
		// later in the callback, is null until it does.
		ForgeApplication.getAppComponent().inject(this);
		String responseString = extractReplyText(intent);

		String chatChannelId;
		// An intent with no extras at all counts the same as one without a channel id.
		if (intent.getExtras() != null) {
			chatChannelId = intent.getExtras().getString("CHAT_MESSAGE_CHANNEL_ID");
		} else {
			chatChannelId = null;
		}

		if (chatChannelId != null) {
			// An untrackable channel sends nothing and logs nothing.
			if (ForgeApplication.getInstance().isTrackable(chatChannelId)) {
				chatService.publishMessage(chatChannelId, responseString, messageStore, new PNCallback<PNPublishResult>() {
					@Override
					public void onResponse(PNPublishResult result, PNStatus status) {
						handlePublishResult(result, status);
					}

					public void handlePublishResult(PNPublishResult result, PNStatus status) {
						// Only a successful publish cancels the notification, so after a failure
						// the notification stays up and the user can reply again.
						if (status.isError()) {
							Toast.makeText(ForgeApplication.getInstance(),
									ForgeApplication.getInstance().getString(R.string.chat_error_sending_message), Toast.LENGTH_LONG)
									.show();
						} else {
							notificationHelper.cancelChatNotification(chatChannelId);
						}
					}
				});
			}
		} else {
			CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG,
					"Direct Reply ChannelId was null and thus we were unable to send the response");
		}
	}

	private String extractReplyText(Intent intent) {
		// This is null when the intent holds no RemoteInput results, and then the method returns
		// null as well.
		Bundle bundle = RemoteInput.getResultsFromIntent(intent);
		if (bundle != null) {
			CharSequence replyText = bundle.getCharSequence("CHAT_DIRECT_REPLY_RESULT_KEY");
			return String.valueOf(replyText);
		}
		return null;
	}
}
