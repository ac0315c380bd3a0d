package com.zalbeto.forge.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.receiver.DirectReplyReceiver;
import com.zalbeto.forge.chat.receiver.NotificationClickReceiver;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.main.MainActivity;
import com.onesignal.OneSignal;

import java.util.Date;

/**
 * The {@code NotificationHelper} class is responsible for creating and
 * displaying notifications for the user.
 */
public class NotificationHelper {

    public static final String TAG = "com.zalbeto.forge.util.g";

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26+, register notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ongoingShiftChannel = new NotificationChannel(
                    "ONGOING_SHIFT_CHANNEL_ID",
                    context.getString(R.string.notification_channel_name_ongoing_shift),
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel chatMessageChannel = new NotificationChannel(
                    "CHAT_MESSAGE_CHANNEL_ID",
                    context.getString(R.string.notification_channel_name_chat_messages),
                    NotificationManager.IMPORTANCE_HIGH);
            // If the manager is null, no channels are created. The notify and cancel calls later
            // in this class do not check for null.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(ongoingShiftChannel);
                notificationManager.createNotificationChannel(chatMessageChannel);
            }
        }
    }

    /**
     * Sets information (the email address and ID) for the provided {@code User} in the
     * {@code OneSignal} API for messages via push notifications.
     *
     * @param user The {@code User} for whom to set the information
     */
    public static void setOneSignalUser(User user) {
        // The user must not be null. The same tag string is used later to clear the user.
        OneSignal.setEmail(user.getEmail());
        OneSignal.sendTag(
                ForgeApplication.getInstance().getString(R.string.one_signal_user_tag),
                String.valueOf(user.getId()));
    }

    /**
     * Clears information about the currently logged-in user from the {@code OneSignal} API.
     */
    public static void clearOneSignalUser() {
        OneSignal.deleteTag(ForgeApplication.getInstance()
                .getString(R.string.one_signal_user_tag));
    }

    /**
     * Shows the user a notification that they already have an ongoing shift. Tapping on
     * the notification opens the main screen of the app.
     *
     * @param date      The date of the ongoing shift
     * @param startTime The time when the shift started
     * @param endTime   The time when the shift ends
     * @param location  The location where the shift is taking place
     */
    public void showOngoingShiftNotification(String date, String startTime, String endTime,
                                             String location) {
        Intent intent = new Intent(context, MainActivity.class);
        // This creates a PendingIntent that will open the app's main screen with
        // MainActivity's parent stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // Only one PendingIntent exists for request code 0 with this intent. FLAG_UPDATE_CURRENT
        // reuses it and replaces its extras.
        PendingIntent pendingIntent = stackBuilder
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // Create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "ONGOING_SHIFT_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentTitle((CharSequence) context.getString(R.string.ongoing_shift_notification_title))
                .setContentText((CharSequence) String.format(context
                        .getString(R.string.ongoing_shift_notification_message), date, startTime,
                        endTime, location))
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Show the notification, identifying it by the ID of the shift notification
        notificationManager
                .notify(0, builder.build());
    }

    /**
     * Cancels the notification that notifies the user that they already have an ongoing shift.
     */
    public void cancelOngoingShiftNotification() {
        // Cancels only the notification posted with ID 0.
        notificationManager.cancel(0);
    }

    /**
     * Shows the user a notification that they have received a new chat message. Tapping on the
     * notification broadcasts the message link to the {@code NotificationClickReceiver}.
     *
     * @param chatId           The ID of the chat
     * @param chatLocation     The title of the conversation
     * @param senderName       The name of the user who sent the message
     * @param messageText      The text of the message
     * @param launchableAction The link that is passed on when the notification is tapped
     */
    public void showChatMessageNotification(String chatId, String chatLocation,
                                            String senderName, String messageText, String launchableAction) {
        // Define a behavior when the notification is tapped. The NotificationClickReceiver
        // receives the launchableAction value as an intent extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                chatId.hashCode(),
                new Intent(context, NotificationClickReceiver.class)
                        .putExtra("CHAT_MESSAGE_LINK", launchableAction),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Create a MessagingStyle object that groups the messages of a chat into 1 notification.
        NotificationCompat.MessagingStyle messagingStyle = createChatBuilder(chatId, chatLocation, senderName, messageText);

        // Create a remote input for the direct reply text.
        String replyLabel = context.getString(R.string.chat_direct_reply_hint);
        RemoteInput remoteInput = new RemoteInput
                .Builder("CHAT_DIRECT_REPLY_RESULT_KEY")
                .setLabel(replyLabel)
                .build();

        // Pending intent that leads to a call to the direct reply receiver when pressed.
        PendingIntent replyIntent = PendingIntent.getBroadcast(context,
                chatId.hashCode(),
                new Intent(context, DirectReplyReceiver.class)
                        .putExtra("CHAT_MESSAGE_CHANNEL_ID", chatId),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Create the reply action. This will trigger a DirectReplyReceiver.
        NotificationCompat.Action replyACtion = new NotificationCompat.Action.Builder(
                android.R.drawable.ic_menu_send, context
                .getString(R.string.chat_direct_reply_hint), replyIntent)
                .addRemoteInput(remoteInput)
                .setAllowGeneratedReplies(true)
                .build();

        // Assemble the notification.
        NotificationCompat.Builder builder = new NotificationCompat.
                Builder(context, "CHAT_MESSAGE_CHANNEL_ID")
                .addAction(replyACtion)
                .setAutoCancel(true)
                .setGroup("CHAT_GROUP_KEY")
                .setStyle(messagingStyle)
                .setContentIntent(pendingIntent) // for normal taps
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_notification_logo);
        // Show the notification, identifying it by the ID of the chat
        notificationManager.notify(chatId.hashCode(), builder.build());
    }

    private NotificationCompat.MessagingStyle createChatBuilder(String chatId, String chatLocation,
                                                                 String senderName, String messageText) {
        // The message is stamped with the current time in milliseconds since the epoch.
        long afterNow = new Date().getTime();
        NotificationCompat.MessagingStyle.Message message =
                new NotificationCompat.MessagingStyle.Message(messageText, afterNow, senderName);
        // If there already is a notification for the chatID, reuse its MessagingStyle
        // so that the new message is grouped with the earlier ones.
        Notification activeNotification = findActiveNotification(chatId);
        NotificationCompat.MessagingStyle messagingStyle =
                activeNotification != null ?
                        NotificationCompat.MessagingStyle
                        // Extract the MessagingStyle from the notification.
                        .extractMessagingStyleFromNotification(activeNotification)
                        : null;
        // A new style is also made when the active notification has no MessagingStyle to extract.
        // In that case the earlier messages are not carried over.
        if (messagingStyle == null) {
            //create a new messagingStyle object & set the chat name as conversation title
            messagingStyle = new NotificationCompat.MessagingStyle(senderName)
                    .setConversationTitle(chatLocation);
        }
        return messagingStyle.addMessage(message);
    }

    /**
     * Retrieves the active notification based on the chat ID. That is, returns
     * the notification with the associated chat ID.
     *
     * @param chatId The chat ID of the notification to be returned.
     * @return The {@code Notification} that is associated with the chat ID or
     * {@code null} if it does not exist or the API level is below 23.
     */
    private Notification findActiveNotification(String chatId) {
        // getActiveNotifications needs API 23. Below that, every message starts a new style. Only
        // this app's notifications are searched, and the first one with a matching ID is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification stackNotification : notificationManager
                    .getActiveNotifications()) {
                Notification notification = stackNotification.getNotification();
                if (stackNotification.getId() == chatId.hashCode()) {
                    return notification;
                }
            }
        }
        return null;
    }

    public void cancelChatNotification(String chatId) {
        notificationManager.cancel(chatId.hashCode());
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }
}
