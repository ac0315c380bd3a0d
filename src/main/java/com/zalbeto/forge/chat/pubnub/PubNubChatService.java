/*
 * Wraps one PubNub client for chat. The constructor builds the client and attaches a single
 * ChatSubscribeCallback, which receives every live message and forwards it to the listeners added
 * here. subscribeToRecipients replaces all current channel subscriptions with one channel per
 * recipient, then re-registers this device's Firebase token for push notifications on those
 * channels. History, fetch and publish calls run asynchronously and report through callbacks the
 * caller supplies. logout unsubscribes, clears push channels, resets the user id and cancels
 * notifications before passing the result on.
 */
package com.zalbeto.forge.chat.pubnub;

import android.util.Log;

import androidx.preference.PreferenceManager;

import com.zalbeto.forge.R;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.recipient.Recipient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushRemoveAllChannelsResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PubNubChatService {

  public static final String TAG = "com.zalbeto.forge.chat.a.c";

  /**
   * Set by the app component injection in the constructor. It is used only when logout completes.
   */
  @Inject
  NotificationHelper notificationHelper;

  private PubNub pubnub;
  private ChatSubscribeCallback subscribeCallback;

  public PubNubChatService() {
    // Injection runs first so that notificationHelper is set before any callback can need it.
    ForgeApplication.getAppComponent().inject(this);

    PNConfiguration configuration = new PNConfiguration();
    // A chat origin stored in the settings (host:port, reached over plain http) replaces the chat
    // network's own origin.
    String origin = PreferenceManager.getDefaultSharedPreferences(ForgeApplication.getInstance())
        .getString(ForgeApplication.getInstance().getString(R.string.forge_settings_chat_origin_preference_key), null);
    configuration.setSecure(origin == null);
    if (origin != null) configuration.setOrigin(origin);
    configuration.setLogVerbosity(PNLogVerbosity.NONE);
    configuration.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
    configuration.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
    // The client is created once per service. Later changes, such as the user id, edit its live
    // configuration.
    pubnub = new PubNub(configuration);
    subscribeCallback = new ChatSubscribeCallback();
    // One callback is registered for the whole life of the service. Message listeners are added to
    // this callback, not to the client.
    pubnub.addListener(subscribeCallback);
  }

  /**
   * Stores the numeric id as a decimal string, so 42 becomes "42".
   */
  public void setUuid(long uuid) {
    PNConfiguration config = pubnub.getConfiguration();
    config.setUuid(String.valueOf(uuid));
  }

  public void subscribeToRecipients(List<Recipient> recipients) {
    // Dropping every current channel first means that afterwards the subscription set is exactly
    // the given recipients.
    pubnub.unsubscribeAll();

    // The token can be null if Firebase has none yet. In that case push registration below is
    // skipped.
    final String deviceToken = FirebaseInstanceId.getInstance().getToken();

    // Each recipient's id serves as its channel name. An empty list leaves the client subscribed
    // to no channels.
    List<String> deviceIds = new ArrayList<>();
    for (Recipient recipient :
        recipients) {
      deviceIds.add(recipient.getId());
    }
    pubnub
        .subscribe()
        .channels(deviceIds)
        .execute();
    // subscribe push notifications to recipients, once the old channels are removed
    if (deviceToken != null) {
      // Old push channels are removed first, and the add request is issued from the removal's
      // callback. This order keeps the removal from wiping the newly added channels.
      pubnub
          .removeAllPushNotificationsFromDeviceWithPushToken()
          .deviceId(deviceToken)
          .pushType(PNPushType.GCM)
          .async(new PNCallback<PNPushRemoveAllChannelsResult>() {
            @Override
            public void onResponse(PNPushRemoveAllChannelsResult result, PNStatus status) {
              // A failed removal is only logged, and the add request still goes ahead.
              if (status.isError()) {
                Log.d(TAG, "Failed to remove PubNub Push Notification channels");
              }
              pubnub
                  .addPushNotificationsOnChannels()
                  .pushType(PNPushType.GCM)
                  .channels(deviceIds)
                  .deviceId(FirebaseInstanceId.getInstance().getToken())
                  .async(new PNCallback<PNPushAddChannelResult>() {
                    @Override
                    public void onResponse(PNPushAddChannelResult pnPushAddChannelResult, PNStatus pnStatus) {
                      onPushSubscribeResult(pnPushAddChannelResult, pnStatus);
                    }

                    public void onPushSubscribeResult(PNPushAddChannelResult result, PNStatus status) {
                      if (status.isError()) {
                        Log.d(TAG, "Failed to subscribe to PubNub Push Notifications");
                      }
                    }
                  });
            }
          });
    }
    else {
      // Without a token the live subscription above still stands. Only the push registration is
      // skipped, and a warning is recorded.
      CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.WARN, TAG, "Device Id was null and thus we were unable to even attempt to register for PubNub Push Notifications");
    }
  }

  public void addMessageListener(ChatMessageListener listener) {
    subscribeCallback.addListener(listener);
  }

  public void removeMessageListener(ChatMessageListener listener) {
    subscribeCallback.removeListener(listener);
  }

  /**
   * Requests at most one message per channel, so each conversation yields a single entry.
   */
  public void fetchMessages(List<String> recipients, PNCallback<PNFetchMessagesResult> callback) {
    pubnub.fetchMessages()
        .channels(recipients)
        .maximumPerChannel(1)
        .async(callback);
  }

  /**
   * First page of a conversation: up to 10 messages, each with its timetoken.
   */
  public void fetchHistory(String recipientId, PNCallback<PNHistoryResult> callback) {
    pubnub.history()
        .channel(recipientId)
        .includeTimetoken(true)
        .count(10)
        .async(callback);
  }

  /**
   * Next page: up to 10 messages counted from pageToken. Passing a timetoken taken from the
   * previous page continues the paging from that point.
   */
  public void fetchHistoryFrom(String recipientId, Long pageToken, PNCallback<PNHistoryResult> callback) {
    pubnub.history()
        .channel(recipientId)
        .includeTimetoken(true)
        .start(pageToken)
        .count(10)
        .async(callback);
  }

  public void publishMessage(String recipientId, String text, PreferenceStore preferenceStore, PNCallback<PNPublishResult> callback) {
    // A logged-in user's message carries the actor token. Otherwise it carries the auth token.
    String userAuthToken = preferenceStore.isLoggedIn() ? preferenceStore.getActorToken() : preferenceStore.getAuthToken();
    PubNubChatMessage message = new PubNubChatMessage(userAuthToken, text);
    pubnub.publish()
        .channel(recipientId)
        .message(message)
        .async(callback);
  }

  /**
   * callback may be null. In that case the cleanup still runs and nothing is reported.
   */
  public void logout(final PNCallback<PNPushRemoveAllChannelsResult> callback) {
    pubnub.unsubscribeAll();

    pubnub
        .removeAllPushNotificationsFromDeviceWithPushToken()
        .deviceId(FirebaseInstanceId.getInstance().getToken())
        .pushType(PNPushType.GCM)
        .async(new PNCallback<PNPushRemoveAllChannelsResult>() {
          @Override
          public void onResponse(PNPushRemoveAllChannelsResult pnPushRemoveAllChannelsResult, PNStatus pnStatus) {
            onLogoutResult(pnPushRemoveAllChannelsResult, pnStatus);
          }

          public void onLogoutResult(PNPushRemoveAllChannelsResult result, PNStatus status) {
            if (status.isError()) {
              CrashlyticsUtils.logCrashlytics(ForgeApplication.getInstance(), Log.ERROR, TAG, "Failed to unsubscribe from notifications on logout");
            }
            // This runs after the push removal responds, whether it failed or not, so the user id
            // and notifications are reset in both cases.
            pubnub.getConfiguration().setUuid(null);
            notificationHelper.cancelAllNotifications();

            // The caller gets the same result and status as the removal request.
            if (callback != null) {
              callback.onResponse(result, status);
            }
          }
        });
  }
}
