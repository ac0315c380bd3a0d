package com.zalbeto.forge.chat.data;

import com.zalbeto.forge.data.user.User;
import com.stfalcon.chatkit.commons.models.IUser;

/**
 * User of the chat, wraps the backend user to satisfy the chatkit library
 */
public class ChatUser implements IUser {
	public static final String TAG = "com.zalbeto.forge.chat.data.a";

	/**
	 * Unique identifier for this user
	 */
	private String id = String.valueOf(-1L);
	private String avatarUrl;
	private String name;

	ChatUser() {
	}

	ChatUser(User u) {
		if (u != null) {
			name = u.getFirstName();
			avatarUrl = u.getProfileImage();
			id = String.valueOf(u.getId());
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAvatar() {
		return avatarUrl;
	}
}
