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

public class ChatMessage2 {
    public static final String TAG = "com.zalbeto.forge.chat.a.a";

    @SerializedName("text")
    private String text;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("timetoken")
    private long timetoken;

    @SerializedName("sender")
    private User sender;

    ChatMessage2() {
        // no-arg constructor for gson
    }

    public ChatMessage2(String authToken, String text) {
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

    private void setTimetoken(long timetoken) {
        this.timetoken = timetoken;
    }

    /**
     * Parses a {@link ChatMessage2} from a {@link PNMessageResult}, or returns null if unable to do so.
     */
    public static ChatMessage2 fromPubNubMessage(Gson gson, PNMessageResult message) {
        try {
            ChatMessage2 chatMessage = gson.fromJson(message.getMessage(), ChatMessage2.class);
            chatMessage.setTimetoken(message.getTimetoken());
            return chatMessage;
        } catch (JsonSyntaxException e) {
            CrashlyticsUtils.logCrashlytics(
                    ForgeApplication.getInstance(),
                    Log.ERROR,
                    TAG,
                    "Failed to parse PNMessageResult! There might be a client sending messages that don't adhere to the chat protocol.");
            return null;
        }
    }

    /**
     * Parses a {@link ChatMessage2} from a {@link PNHistoryItemResult}, or returns null if unable to do so.
     */
    public static ChatMessage2 fromHistoryItem(Gson gson, PNHistoryItemResult historyItem) {
        try {
            ChatMessage2 chatMessage = gson.fromJson(historyItem.getEntry(), ChatMessage2.class);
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
     * Parses a {@link ChatMessage2} from a json representation, or returns null if unable to do so.
     */
    public static ChatMessage2 fromJson(Gson gson, String json, long timetoken) {
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            ChatMessage2 chatMessage = gson.fromJson(jsonElement.getAsJsonObject(), ChatMessage2.class);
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
