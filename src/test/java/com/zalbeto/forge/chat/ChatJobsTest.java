/*
 * Chat tests run the signed-in app against the test server, which serves the chat network's
 * publish and history endpoints. The manager's messages reach the app in one of two ways. They are
 * either published over HTTP to the channel, reaching the app through its subscription, or handed
 * as a Firebase RemoteMessage straight to ForgeFirebaseMessagingService. Screens are read through
 * view holders freshly built from each list's adapter, and server-side results are read back from
 * the channel's history. Checks on async results poll with waitFor, and UI checks idle the main
 * looper first.
 */
package com.zalbeto.forge.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbeto.forge.R;
import com.zalbeto.forge.chat.view.IncomingMessageViewHolder;
import com.zalbeto.forge.chat.view.OutgoingMessageViewHolder;
import com.zalbeto.forge.main.ForgeFirebaseMessagingService;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The chat jobs through the running app against the stand-in server and chat network: the chat
 * list (J36), a conversation (J37) and a chat push with its direct reply and click (J38). The
 * worker (user 1) chats with the manager (user 2) on the seeded channel direct-1-2.
 */
public class ChatJobsTest extends ForgeAppTest {

    private static final String CHANNEL = "direct-1-2";
    /**
     * A second channel, used only to show that two chats' notifications stay apart.
     */
    private static final String OTHER_CHANNEL = "direct-1-3";

    @Test
    public void theChatListShowsEachRecipientsLastMessageAndOpensTheConversation() throws Exception {
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        ChatMessagesFragment list = openChatList(main);

        // Row 0 is bound afresh from the adapter, so it shows the dialog's current data rather
        // than whatever is drawn on screen.
        View row = row(list.dialogsList, 0);
        assertEquals(1, list.dialogsList.getAdapter().getItemCount());
        assertEquals("Manny Manager", text(row, R.id.dialogName));
        assertEquals("Happy to! See you at 7.", text(row, R.id.dialogLastMessage));

        // The recipient's channel is subscribed: the manager's new message updates the dialog.
        waitFor("the chat subscription", () -> server.hasChatSubscriber(CHANNEL));
        publish(managerMessage("Can you come in at 6:30?"));
        waitFor("the new last message", () -> "Can you come in at 6:30?".equals(text(row(list.dialogsList, 0), R.id.dialogLastMessage)));
        // The unread bubble counts the one message published since the list loaded.
        assertEquals("1", text(row(list.dialogsList, 0), R.id.dialogUnreadBubble));

        clickRow(list.dialogsList, 0);
        ChatDetailsFragment details = fragment(main, ChatDetailsFragment.FRAGMENT_CLASS_NAME);
        assertEquals(CHANNEL, details.getChannelId());
        // Opening the conversation marks the dialog read, so its bubble is hidden.
        assertEquals(View.GONE, row(list.dialogsList, 0).findViewById(R.id.dialogUnreadBubble).getVisibility());
    }

    @Test
    public void aConversationPagesItsHistorySendsTypedMessagesAndShowsTheOtherSide() throws Exception {
        // The 12 updates are published before sign-in, so they are already in the history the
        // conversation loads; with the two seeded messages that makes 14.
        for (int i = 1; i <= 12; i++) {
            publish(managerMessage("Update " + i));
        }
        Activity main = signIn(WORKER_EMAIL, WORKER_PASSWORD);
        ChatMessagesFragment list = openChatList(main);
        clickRow(list.dialogsList, 0);
        ChatDetailsFragment details = fragment(main, ChatDetailsFragment.FRAGMENT_CLASS_NAME);

        // 14 messages: the newest page of 10, then the older page once the list is scrolled up.
        waitFor("the first history page", () -> messageTexts(details).size() == 10);
        // The list runs newest first, so index 0 is the last update published.
        assertEquals("Update 12", messageTexts(details).get(0));
        // Lets the list lay out, so its child count reflects rows actually placed on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("a screen shows several messages", details.messagesList.getChildCount() > 1);
        // Scrolling to the last adapter position, the oldest loaded message, is what asks for the
        // older page.
        details.messagesList.scrollToPosition(details.messagesAdapter.getItemCount() - 1);
        waitFor("the older history page", () -> messageTexts(details).size() == 14);
        List<String> texts = messageTexts(details);
        // Index 13 is the oldest message, the first in the channel's history.
        assertEquals("Hi Wendy, thanks for picking up tomorrow's opening shift!", texts.get(13));
        assertTrue(holder(details.messagesList, details.messagesAdapter.getItemCount() - 2) instanceof IncomingMessageViewHolder);

        // An empty message is not sent and stays in the input; a typed one is sent and shows as ours.
        waitFor("the chat subscription", () -> server.hasChatSubscriber(CHANNEL));
        details.messagesInput.getInputEditText().setText("   ");
        details.messagesInput.getButton().performClick();
        assertEquals("   ", details.messagesInput.getInputEditText().getText().toString());
        details.messagesInput.getInputEditText().setText("On my way");
        details.messagesInput.getButton().performClick();
        waitFor("the sent message", () -> "On my way".equals(messageTexts(details).get(0)));
        assertTrue(holder(details.messagesList, 0) instanceof OutgoingMessageViewHolder);
        // After a send the input field is cleared.
        assertEquals("", details.messagesInput.getInputEditText().getText().toString());

        publish(managerMessage("Great, thanks"));
        waitFor("the manager's message", () -> "Great, thanks".equals(messageTexts(details).get(0)));
        RecyclerView.ViewHolder incoming = holder(details.messagesList, 0);
        assertTrue(incoming instanceof IncomingMessageViewHolder);
        assertEquals("Manny", text(incoming.itemView, R.id.chat_incoming_message_name));
        // 16 is the 14 history messages plus the one sent and the one received.
        assertEquals(16, messageTexts(details).size());
    }

    @Test
    public void aChatPushNotifiesWithADirectReplyAndItsClickOpensTheConversation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        push("Can you come in at 6:30?");
        // Chat notifications are looked up by the channel id's hashCode, the id they are posted
        // under.
        Notification notification = shadowOf(notifications).getNotification(CHANNEL.hashCode());
        assertNotNull("no chat notification", notification);
        NotificationCompat.Action reply = NotificationCompat.getAction(notification, 0);
        // The first action is the direct reply and carries exactly one RemoteInput.
        assertEquals(1, reply.getRemoteInputs().length);

        // The reply is built as the system would build it: the typed text goes under the
        // RemoteInput's result key in a bundle, is attached to a fresh intent, and that intent is
        // sent through the action's PendingIntent.
        Intent answer = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Yes, see you then");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, results);
        reply.getActionIntent().send(app, 0, answer);
        waitFor("the reply on the channel", () -> "Yes, see you then".equals(lastMessage().get("text").getAsString()));
        // The reply reaches the channel signed with the worker's id, 1.
        assertEquals(1, lastMessage().getAsJsonObject("sender").get("id").getAsLong());
        // Replying also removes the notification.
        waitFor("the notification to go", () -> shadowOf(notifications).getNotification(CHANNEL.hashCode()) == null);

        push("Can you come in at 6:30?");
        // Clicking the notification only records the activity it starts on the application's
        // shadow; that activity is started by hand below.
        shadowOf(notifications).getNotification(CHANNEL.hashCode()).contentIntent.send();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the click opened nothing", opened);
        Activity conversation = start(opened);
        ChatDetailsFragment details = fragment(conversation, ChatDetailsFragment.FRAGMENT_CLASS_NAME);
        assertEquals(CHANNEL, details.getChannelId());
        // A second of idling lets the window and the input lay out before their positions are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The input's bottom edge, its y in the window plus its height, must fall within the decor
        // view's height, so the field is reachable on screen.
        int[] input = new int[2];
        details.messagesInput.getLocationInWindow(input);
        assertTrue("the message field is below the window",
                input[1] + details.messagesInput.getHeight() <= conversation.getWindow().getDecorView().getHeight());
        details.messagesInput.getInputEditText().setText("Sure, 6:30 works");
        details.messagesInput.getButton().performClick();
        waitFor("the sent message", () -> "Sure, 6:30 works".equals(lastMessage().get("text").getAsString()));

        // With the conversation on screen its pushes show no notification.
        notifications.cancelAll();
        // cancelAll cleared earlier notifications, so the null check below sees only what this
        // push did.
        push("Running late?");
        assertNull(shadowOf(notifications).getNotification(CHANNEL.hashCode()));
    }

    @Test
    public void eachChatsNotificationRepliesToAndOpensItsOwnChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        // Pushes on two channels leave two notifications; the first one's reply and click must act
        // on its own channel only.
        push(CHANNEL, managerMessage("Can you come in at 6:30?").toString());
        push(OTHER_CHANNEL, managerMessage("Lunch on Friday?").toString());
        Notification first = shadowOf(notifications).getNotification(CHANNEL.hashCode());
        NotificationCompat.Action reply = NotificationCompat.getAction(first, 0);
        Intent answer = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Yes, see you then");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, results);
        reply.getActionIntent().send(app, 0, answer);
        waitFor("the reply on the first chat", () -> "Yes, see you then".equals(lastMessage(CHANNEL).get("text").getAsString()));

        // The first notification's click opens its own channel even though the other chat pushed
        // after it.
        first.contentIntent.send();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatDetailsFragment details = fragment(start(opened), ChatDetailsFragment.FRAGMENT_CLASS_NAME);
        assertEquals(CHANNEL, details.getChannelId());
    }

    @Test
    public void aChatPushWhoseMessageIsNoObjectShowsNothing() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        signIn(WORKER_EMAIL, WORKER_PASSWORD);

        // The message field holds a JSON string instead of an object, and such a push posts no
        // notification.
        push(CHANNEL, "\"Can you come in at 6:30?\"");
        assertNull(shadowOf(notifications).getNotification(CHANNEL.hashCode()));
    }

    /**
     * Opens the chat list from the drawer and waits until at least one dialog has loaded.
     */
    private static ChatMessagesFragment openChatList(Activity main) {
        assertTrue(openDrawerItem(main, R.id.forge_drawer_menu_chat_item));
        ChatMessagesFragment list = fragment(main, ChatMessagesFragment.FRAGMENT_CLASS_NAME);
        waitFor("the dialogs", () -> list.dialogsList.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The holder of the row at the position, as the list's adapter makes and binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // The holder is created and bound outside the RecyclerView, so this works for off-screen
        // positions too, but the holder is not one of the list's own children.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /**
     * performClick returns true only when a click listener ran, so a row without one fails here;
     * idling then runs the work the click posted.
     */
    private static void clickRow(RecyclerView list, int position) {
        assertTrue(row(list, position).performClick());
        idle();
    }

    /** The texts of the conversation's messages, newest first. */
    private static List<String> messageTexts(ChatDetailsFragment details) {
        // Rows whose holder is neither incoming nor outgoing are skipped, so the list holds
        // message texts only.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < details.messagesAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(details.messagesList, i);
            if (holder instanceof IncomingMessageViewHolder || holder instanceof OutgoingMessageViewHolder) {
                View text = holder.itemView.findViewById(R.id.messageText);
                // The text view is found by id, or by the tag messageText when the layout has no
                // view with that id.
                texts.add(String.valueOf(((TextView) (text != null ? text : holder.itemView.findViewWithTag("messageText"))).getText()));
            }
        }
        return texts;
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private void push(String text) {
        push(CHANNEL, managerMessage(text).toString());
    }

    private void push(String channel, String payload) {
        // The data keys carry the chat's link, the message JSON, the channel id and the channel's
        // display name.
        RemoteMessage message = new RemoteMessage.Builder("forge-chat")
                .addData("link", "https://links.example/link/messages/view?channel_id=" + channel + "&channel_name=Manny%20Manager")
                .addData("message", payload)
                .addData("channel_id", channel)
                .addData("channel_name", "Manny Manager")
                .build();
        // A new service instance is created for each push and handed the message directly; idling
        // afterwards runs what it posted to the main looper.
        Robolectric.buildService(ForgeFirebaseMessagingService.class).create().get().onMessageReceived(message);
        idle();
    }

    /**
     * Builds the manager's message in the form the chat network carries it: a text plus a sender
     * object with id 2 and first and last names.
     */
    private static JsonObject managerMessage(String text) {
        JsonObject sender = new JsonObject();
        sender.addProperty("id", 2);
        sender.addProperty("first_name", "Manny");
        sender.addProperty("last_name", "Manager");
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        message.add("sender", sender);
        return message;
    }

    /** Publishes on the channel as the manager's client does. */
    private void publish(JsonObject message) throws Exception {
        get("/publish/pub/sub/0/" + CHANNEL + "/0/" + URLEncoder.encode(message.toString(), "UTF-8").replace("+", "%20") + "?uuid=2");
    }

    /** The channel's newest message, as its history gives it. */
    private JsonObject lastMessage() {
        return lastMessage(CHANNEL);
    }

    private JsonObject lastMessage(String channel) {
        try {
            // The history endpoint answers with a JSON array whose first element is the list of
            // messages; with count=1 that list holds only the newest message.
            JsonArray items = JsonParser.parseString(get("/v2/history/sub-key/sub/channel/" + channel + "?count=1"))
                    .getAsJsonArray().get(0).getAsJsonArray();
            return items.get(0).getAsJsonObject();
        } catch (Exception e) {
            // Any failure, including an empty history, surfaces as an AssertionError, so callers
            // need no throws clause.
            throw new AssertionError(e);
        }
    }

    private String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
