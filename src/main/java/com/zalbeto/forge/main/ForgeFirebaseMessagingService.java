/*
 * Turns incoming push messages into chat notifications. The data payload's message field is parsed
 * as a chat message with the send time as its timetoken. A notification is shown only when the
 * application reports the channel as trackable and the sender is someone other than the stored
 * user. A trackable channel whose push lacks the message field is logged as an error instead.
 */
package com.zalbeto.forge.main;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.PubNubChatMessage;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.NotificationHelper;

import java.util.Map;

import javax.inject.Inject;

public class ForgeFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = ForgeFirebaseMessagingService.class.getCanonicalName();
    @Inject
    NotificationHelper notificationHelper;
    @Inject
    PreferenceStore userPreferences;
    @Inject
    Gson gson;

    /**
     * Dependencies are injected in the constructor, so they are set before any message arrives.
     */
    public  ForgeFirebaseMessagingService(){
        ForgeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String link = data.get("link");
        String chatMessageJson = data.get("message");
        String channelId = data.get("channel_id");
        String channelName = data.get("channel_name");
        long timetoken = message.getSentTime();

        // Pushes for channels that are not trackable are dropped without logging.
        if (ForgeApplication.getInstance().isTrackable(channelId) == true) {
            if (chatMessageJson != null) {
                PubNubChatMessage chatMessage = PubNubChatMessage.fromJson(gson, chatMessageJson, timetoken);
                // A message that does not parse gives no sender and therefore no notification.
                User user = chatMessage == null ? null : chatMessage.getSender();
                // Skip notifications for the user's own messages
                if (user != null && user.getId() != userPreferences.getUserId()) {
                    notificationHelper.showChatMessageNotification(channelId, channelName,
                            chatMessage.getSender().getFirstName(), chatMessage.getText(), link);
                }
            } else {
                CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG,
                        "Chat Notification received missing message field");
            }
        }
    }
}
