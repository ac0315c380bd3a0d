/*
 * Chat message carried over PubNub, mapped by Gson from the keys text, authToken, timetoken and
 * sender. The three static factories turn a live message, a history entry or a raw JSON string
 * into an instance. Each one then overwrites the timetoken with the value from the PubNub envelope
 * or from the caller. On a parse failure each factory logs to Crashlytics and returns null, so
 * every caller must check for null. The public constructor builds an outgoing message that has
 * only text and authToken.
 */
package com.zalbeto.forge.chat.pubnub;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.util.CrashlyticsUtils;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;

public class PubNubChatMessage {
    /**
     * Log tag passed to Crashlytics on each parse failure below.
     */
    public static final String TAG = "com.zalbeto.forge.chat.a.a";

    @SerializedName("text")
    private String text;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("timetoken")
    private long timetoken;

    @SerializedName("sender")
    private User sender;

    PubNubChatMessage() {
        // no-arg constructor for gson
    }

    /**
     * Outgoing form: timetoken stays 0 and sender stays null, since neither is set here.
     */
    public PubNubChatMessage(String authToken, String text) {
        this.text = text;
        this.authToken = authToken;
    }

    public String getText() {
        return text;
    }

    public User getSender() {
        return sender;
    }

    public long getTimetoken() {
        return timetoken;
    }

    /**
     * Private, so only the factories below change the timetoken after parsing.
     */
    private void setTimetoken(long timetoken) {
        this.timetoken = timetoken;
    }

    /**
     * Parses a {@link PubNubChatMessage} from a {@link PNMessageResult}, or returns null if unable to do so.
     */
    public static PubNubChatMessage fromPubNubMessage(Gson gson, PNMessageResult message) {
        try {
            // Only JsonSyntaxException is caught here; any other exception thrown during parsing
            // reaches the caller.
            PubNubChatMessage chatMessage = gson.fromJson(message.getMessage(), PubNubChatMessage.class);
            // The envelope's timetoken replaces any timetoken field that the payload itself
            // carried.
            chatMessage.setTimetoken(message.getTimetoken());
            return chatMessage;
        } catch (JsonSyntaxException e) {
            // Logged at ERROR level against the application instance; the null returned next tells
            // the caller to drop the message.
            CrashlyticsUtils.logCrashlytics(
                    ForgeApplication.getInstance(),
                    Log.ERROR,
                    TAG,
                    "Failed to parse PNMessageResult! There might be a client sending messages that don't adhere to the chat protocol.");
            return null;
        }
    }

    /**
     * Parses a {@link PubNubChatMessage} from a {@link PNHistoryItemResult}, or returns null if unable to do so.
     */
    public static PubNubChatMessage fromHistoryItem(Gson gson, PNHistoryItemResult historyItem) {
        try {
            // Same path as fromPubNubMessage, but the payload comes from getEntry of a history
            // item.
            PubNubChatMessage chatMessage = gson.fromJson(historyItem.getEntry(), PubNubChatMessage.class);
            chatMessage.setTimetoken(historyItem.getTimetoken());
            return chatMessage;
        } catch (JsonSyntaxException e) {
            CrashlyticsUtils.logCrashlytics(
                    ForgeApplication.getInstance(),
                    Log.ERROR,
                    TAG,
                    "Failed to parse PNHistoryItemResult! There might be a client sending messages that don't adhere to the chat protocol.");
            return null;
        }
    }

    /**
     * Parses a {@link PubNubChatMessage} from a json representation, or returns null if unable to do so.
     */
    public static PubNubChatMessage fromJson(Gson gson, String json, long timetoken) {
        try {
            // A string such as "[1,2]" parses fine, but getAsJsonObject on the next line then
            // throws IllegalStateException because it is not an object, which is why that
            // exception is caught as well.
            JsonElement jsonElement = new JsonParser().parse(json);
            PubNubChatMessage chatMessage = gson.fromJson(jsonElement.getAsJsonObject(), PubNubChatMessage.class);
            // With a raw string there is no envelope, so the timetoken comes from the caller.
            chatMessage.setTimetoken(timetoken);
            return chatMessage;
        } catch (JsonSyntaxException | IllegalStateException e) {
            CrashlyticsUtils.logCrashlytics(
                    ForgeApplication.getInstance(),
                    Log.ERROR,
                    TAG,
                    "Failed to parse PNHistoryItemResult! There might be a client sending messages that don't adhere to the chat protocol.");
            return null;
        }
    }
}
