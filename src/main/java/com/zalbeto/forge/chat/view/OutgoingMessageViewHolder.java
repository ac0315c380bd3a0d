/*
 * Renders a message sent by the current user. The chat library's outgoing text holder binds the
 * bubble first, and then the time label is overwritten with the creation time formatted by
 * DateUtils. Both onBind overloads lead into bindMessage.
 */
package com.zalbeto.forge.chat.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.data.ChatMessage;
import com.zalbeto.forge.util.DateUtils;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import javax.inject.Inject;

public class OutgoingMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder {
	public static final String TAG = "com.zalbeto.forge.chat.view.c";

	@Inject
	DateUtils dateUtils;

	public OutgoingMessageViewHolder(View itemView) {
		super(itemView);
		// Injection happens in the constructor, so dateUtils is already set before any bind runs.
		ForgeApplication.getAppComponent().inject(this);

		ButterKnife.bind(this, itemView);
	}

	@Override
	public void onBind(IMessage message) {
		bindMessage((ChatMessage)message);
	}

	@Override
	public void onBind(Object o) {
		bindMessage((ChatMessage)o);
	}

	public void bindMessage(ChatMessage message) {
		super.onBind(message);
		// This runs after super.onBind, so the formatted time replaces whatever the base holder
		// wrote into the time view.
		time.setText(dateUtils.formatTime(dateUtils.toCalendar(message.getCreatedAt())));
	}
}
