package com.zalbeto.forge.chat.data;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Holds the users and the last message of a conversation along with some meta data about it, such as how many unread messages there
 * are
 */
public class ChatDialog implements IDialog {
	public static final String TAG = ChatDialog.class.getCanonicalName();

	/**
	 * Unique identifier for this dialog
	 */
	private String id;
	private String name;

	private String photo;
	private String subtitle;

	private int unreadCount;
	private IMessage lastMessage;
	/**
	 * Starts empty and nothing in this class adds to it; getUsers() hands out this same list rather than
	 * a copy.
	 */
	private List<ChatUser> users = new ArrayList<>();

	public ChatDialog(String id, String name, String subtitle, String photo, ChatMessage lastMessage) {
		this.id = id;
		this.name = name;
		this.photo = photo;
		this.subtitle = subtitle;
		this.lastMessage = lastMessage;
	}

	/**
	 * Orders dialogs by newest last message first. A dialog with no last message, or whose message
	 * has no date, sorts after every dated one, and two such dialogs compare equal. For example,
	 * messages at 10:00 and 09:00 sort the 10:00 dialog first.
	 */
	public static Comparator<ChatDialog> BY_LATEST_MESSAGE = (d1, d2) -> {
		IMessage l1 = d1.getLastMessage();
		IMessage l2 = d2.getLastMessage();
		if (l1 == null && l2 == null) return 0;
		else if (l1 == null) return 1;
		else if (l2 == null) return -1;

		Date date1 = l1.getCreatedAt();
		Date date2 = l2.getCreatedAt();
		if (date1 == null && date2 == null) return 0;
		else if (date1 == null) return 1;
		else if (date2 == null) return -1;

		if (date1.after(date2)) return -1;
		if (date1.before(date2)) return 1;
		return 0;
	};

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDialogPhoto() {
		return photo;
	}

	@Override
	public String getDialogName() {
		return name;
	}

	@Override
	public List<? extends IUser> getUsers() {
		return users;
	}

	@Override
	public IMessage getLastMessage() {
		return lastMessage;
	}

	@Override
	public void setLastMessage(IMessage message) {
		lastMessage = message;
	}

	@Override
	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
