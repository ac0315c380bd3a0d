package com.zalbeto.forge.chat.data;

import android.content.Context;

import com.google.gson.Gson;
import com.zalbeto.forge.R;
import com.zalbeto.forge.chat.pubnub.PubNubChatMessage;
import com.zalbeto.forge.data.user.User;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single chat message as shown in the chat list.
 *
 * For the real chat functionality use PubNubChatMessage
 */
public class ChatMessage implements IMessage {
	public static final String TAG = ChatMessage.class.getCanonicalName();

	private String id;
	private String text;

	private Date createdAt;
	private ChatUser user;

	/**
	 * Placeholder for a dialog with no history: id, user and date stay null, and the text is empty
	 * when there is no context.
	 */
	public ChatMessage(Context context) {
		this.text = context != null ? context.getString(R.string.chat_no_history_message) : "";
	}

	public ChatMessage(PubNubChatMessage m) {
		text = m.getText();
		User sender = m.getSender();
		user = new ChatUser(sender);
		// PubNub timetokens count 100-nanosecond units, so dividing by 10,000 gives epoch
		// milliseconds, e.g. 15000000000000000 becomes 1500000000000.
		createdAt = new Date(m.getTimetoken() / 10_000L);

		// The id is the sender's id, so all messages from one sender share it; with no sender it
		// stays null while the user gets id "-1".
		if (sender != null) id = String.valueOf(m.getSender().getId());
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public IUser getUser() {
		// Never returns null, so callers can read the user without a check.
		if (user == null) return new ChatUser();
		return user;
	}

	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * This only gets a view model for the messages, for more info see PubNubChatMessage.fromHistoryItem
	 *
	 * @param g Gson instance to parse JSON
	 * @param historyItems list of message results from PubNub
	 * @return list of translated PubNub messages as view models
	 */
	public static List<ChatMessage> fromHistoryItems(Gson g, List<PNHistoryItemResult> historyItems) {
		List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
		for (PNHistoryItemResult pnItem: historyItems) {
			PubNubChatMessage message = PubNubChatMessage.fromHistoryItem(g, pnItem);
			// Items the parser returns null for are dropped, so the result can be shorter than the
			// input; order is kept.
			if (message != null) chatMessages.add(new ChatMessage(message));
		}

		return chatMessages;
	}
}
