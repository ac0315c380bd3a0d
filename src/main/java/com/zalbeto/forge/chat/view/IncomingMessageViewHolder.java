package com.zalbeto.forge.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.data.ChatMessage;
import com.zalbeto.forge.util.DateUtils;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;

import javax.inject.Inject;

public class IncomingMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder {
	public static final String TAG = MessageHolders.IncomingTextMessageViewHolder.class.getCanonicalName();

	@BindView(R.id.chat_incoming_message_name) TextView nameTextView;

	@Inject
	DateUtils dateUtils;

	public IncomingMessageViewHolder(View itemView) {
		super(itemView);
		// Must run before any bind, since bindMessage reads dateUtils.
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

	/**
	 * Throws ClassCastException for messages other than ChatMessage. The superclass binds first
	 * and the name and time are then set over it; getUser() never returns null, so a message without a
	 * sender shows a blank name.
	 */
	public void bindMessage(ChatMessage message) {
		super.onBind(message);

		nameTextView.setText(message.getUser().getName());
		time.setText(dateUtils.formatTime(dateUtils.toCalendar(message.getCreatedAt())));
	}
}
