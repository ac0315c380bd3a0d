package com.zalbeto.forge.chat.view;

import android.view.View;
import android.widget.TextView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.chat.data.ChatDialog;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

/**
 * View holder for showing a dialog preview along with its subtitle, which is hidden when the dialog has none.
 */
public class ChatDialogViewHolder extends DialogsListAdapter.DialogViewHolder {
	public static final String TAG = "com.zalbeto.forge.chat.view.a";
	/**
	 * Shows the subtitle of the dialog
	 */
	private TextView subtitleView;

	public ChatDialogViewHolder(View itemView) {
		super(itemView);
		subtitleView = itemView.findViewById(R.id.dialogSubTitle);
	}

	@Override
	public void onBind(IDialog dialog) {
		bindDialog((ChatDialog) dialog);
	}

	@Override
	public void onBind(Object dialog) {
		bindDialog((ChatDialog) dialog);
	}

	/**
	 * Throws ClassCastException for dialogs other than ChatDialog.
	 */
	public void bindDialog(ChatDialog dialog) {
		super.onBind(dialog);

		String s = dialog.getSubtitle();
		// A null or empty subtitle clears the text and removes the view from layout, so a recycled
		// holder never keeps the previous dialog's subtitle.
		if (s != null && !s.isEmpty()) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(s);
		}
		else {
			subtitleView.setText(null);
			subtitleView.setVisibility(View.GONE);
		}
	}
}
