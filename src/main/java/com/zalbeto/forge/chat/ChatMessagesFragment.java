package com.zalbeto.forge.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.ChatMessageListener;
import com.zalbeto.forge.chat.pubnub.PubNubChatMessage;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.chat.data.ChatDialog;
import com.zalbeto.forge.chat.data.ChatMessage;
import com.zalbeto.forge.chat.ui.ChatDateFormatter;
import com.zalbeto.forge.chat.ui.ChatImageLoader;
import com.zalbeto.forge.chat.view.ChatDialogViewHolder;
import com.zalbeto.forge.data.recipient.Recipient;
import com.zalbeto.forge.events.concrete.LoadChatRecipientsEvent;
import com.zalbeto.forge.main.HostActivityFragment;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists one dialog per chat recipient, with its last message and unread count. The list reloads on
 * resume and on pull-to-refresh, and incoming messages update it live.
 */
public class ChatMessagesFragment extends HostActivityFragment implements
        SwipeRefreshLayout.OnRefreshListener, ChatMessageListener {

    /**
     * Tag set as current when this screen is shown, and used by ChatDetailsFragment when it swaps
     * back to this list.
     */
    public static final String FRAGMENT_CLASS_NAME = "com.zalbeto.forge.chat.ChatMessagesFragment";

    @BindView(R.id.chat_messages_fragment_empty_state_layout) LinearLayout emptyState;
    @BindView(R.id.chat_messages_fragment_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.chat_messages_fragment_dialogs_list) DialogsList dialogsList;

    @Inject Gson gson;
    @Inject DateUtils dateUtils;
    @Inject PubNubChatService chatClient;
    @Inject NotificationHelper notificationHelper;
    @Inject SwipeRefreshHelper swipeRefreshHelper;

    List<String> recipientIds = new ArrayList<>();
    /**
     * Filled from recipients' dialogs. addMessageToDialog looks entries up by the incoming
     * message's channel.
     */
    Map<String, ChatDialog> dialogsById = new HashMap<>();
    DialogsListAdapter<ChatDialog> dialogsAdapter;

    public static ChatMessagesFragment newInstance() {
        return new ChatMessagesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_messages_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateToolbar();
        swipeRefreshHelper.setupSwipeRefresh(getContext(), this, swipeRefreshLayout);

        dialogsAdapter = new DialogsListAdapter<>(R.layout.chat_dialog_item, ChatDialogViewHolder.class, new ChatImageLoader());
        dialogsAdapter.setDatesFormatter(new ChatDateFormatter(getContext(), dateUtils));
        dialogsAdapter.setOnDialogClickListener(this::openChatDetails);

        dialogsList.setAdapter(dialogsAdapter, false);

        chatClient.addMessageListener(this);
    }

    private void openChatDetails(ChatDialog dialog) {
        // The unread count is reset in both the map and the adapter before the details screen
        // opens.
        dialog.setUnreadCount(0);
        dialogsById.put(dialog.getId(), dialog);
        dialogsAdapter.updateItemById(dialog);

        ChatDetailsFragment fragment = ChatDetailsFragment.newInstance(dialog);
        screenTracker.trackChatConversationSelected(dialog.getId());
        // A hide/show transaction keeps this fragment, so onHiddenChanged(false) runs when it is
        // shown again.
        IntentUtils.executeMainActivityFragmentHideShowTransaction(getActivity(), fragment, ChatDetailsFragment.FRAGMENT_CLASS_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads recipients. The result arrives through onLoadChatRecipientsEvent.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears the tag that onHiddenChanged sets.
        ForgeApplication.getInstance().setCurrentTag(null);
    }

    private void updateToolbar() {
        host.resetToolbar();
        host.collapseAppBar(true);
        host.lockAppBar();
        host.setTitle(getString(R.string.forge_drawer_menu_chat));
    }

    @Subscribe
    public void onLoadChatRecipientsEvent(LoadChatRecipientsEvent event) {
        if (event.hasErrors()) {
            dialogsList.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            host.onApiEvent(event);
        } else {
            emptyState.setVisibility(View.GONE);
            dialogsList.setVisibility(View.VISIBLE);
            dialogsAdapter.clear();

            // The list is replaced before the next line, so notifications are cancelled for the
            // new recipient set.
            recipientIds = new ArrayList<>();
            List<ChatDialog> dialogs = new ArrayList<>();
            List<Recipient> recipients = event.data();
            for (Recipient recipient : recipients) {
                recipientIds.add(recipient.getId());
            }
            unsubscribeChannels();
            // One fetch covers every recipient channel. Results are keyed by channel, and a
            // recipient with no entry gets an empty list.
            chatClient.fetchMessages(recipientIds, new PNCallback<PNFetchMessagesResult>() {
                @Override
                public void onResponse(PNFetchMessagesResult result, PNStatus status) {
                    onFetchResponse(result, status);
                }

                public void onFetchResponse(PNFetchMessagesResult result, PNStatus status) {
                    if (!status.isError()) {
                        Map<String, List<PNMessageResult>> messagesByChannel = result.getChannels();

                        for (Recipient recipient : recipients) {
                            List<PNMessageResult> messages;
                            if (messagesByChannel.containsKey(recipient.getId())) {
                                messages = messagesByChannel.get(recipient.getId());
                            } else {
                                messages = new ArrayList<>(); // Empty
                            }
                            if (!messages.isEmpty()) {
                                // Only the first message of each channel is used. One that cannot
                                // be parsed becomes a ChatMessage built from the context.
                                PNMessageResult pnMessage = messages.get(0);
                                PubNubChatMessage pubNubMessage = PubNubChatMessage.fromPubNubMessage(gson, pnMessage);
                                ChatMessage message = pubNubMessage != null ? new ChatMessage(pubNubMessage) : new ChatMessage(getContext());
                                // Dialogs are built only while the fragment is still added when
                                // the callback arrives.
                                if (isAdded()) {
                                    ChatDialog dialog = recipient.getDialog(message);
                                    dialogsById.put(dialog.getId(), dialog);
                                    dialogs.add(dialog);
                                }
                            } else {
                                if (isAdded()) {
                                    ChatDialog dialog = recipient.getDialog(null);
                                    dialogsById.put(dialog.getId(), dialog);
                                    dialogs.add(recipient.getDialog(new ChatMessage(getContext())));
                                }
                            }
                        }
                    } else {
                        host.showSnackbar(R.string.chat_error_loading_chats, Snackbar.LENGTH_SHORT);
                    }
                    // This also runs on error, when the list is empty and the adapter gets nothing
                    // new.
                    Collections.sort(dialogs, ChatDialog.BY_LATEST_MESSAGE);
                    dialogsAdapter.addItems(dialogs);
                }
            });
            // The refresh indicator stops when the fetch is sent, not when its callback arrives.
            swipeRefreshHelper.setRefreshing(false, swipeRefreshLayout);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again re-cancels chat notifications for all recipients and marks this
        // screen as current.
        if (!hidden) {
            updateToolbar();
            unsubscribeChannels();
            ForgeApplication.getInstance().setCurrentTag(FRAGMENT_CLASS_NAME);
        }
    }

    /**
     * Cancels the chat notification of each recipient id. Channel subscriptions are not touched
     * here.
     */
    private void unsubscribeChannels() {
        for (String recipientId : recipientIds) {
            notificationHelper.cancelChatNotification(recipientId);
        }
    }

    @Override
    public void onDestroy() {
        chatClient.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        apiClient.loadChatRecipients();
    }

    @Override
    public void onMessage(PNMessageResult result) {
        getActivity().runOnUiThread(() -> addMessageToDialog(result));
    }

    private void addMessageToDialog(PNMessageResult result) {
        String channelId = result.getChannel();
        PubNubChatMessage pubNubMessage = PubNubChatMessage.fromPubNubMessage(gson, result);

        if (pubNubMessage != null) {
            ChatMessage message = new ChatMessage(pubNubMessage);
            ChatDialog dialog = dialogsById.get(channelId);
            dialog.setLastMessage(message);
            // Unread grows only for messages from another user while that channel's details are
            // not open. Own messages and the open chat leave it unchanged.
            if (pubNubMessage.getSender() != null &&
                    preferences.getUserId() != pubNubMessage.getSender().getId() &&
                    ForgeApplication.getInstance().isNotInChatDetails(channelId)) {
                dialog.setUnreadCount(dialog.getUnreadCount() + 1);
            }
            dialogsById.put(channelId, dialog);
            dialogsAdapter.updateItemById(dialog);
        }
    }

    @Override
    public String getLabel() {
        return "Chat";
    }
}
