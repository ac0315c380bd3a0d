/*
 * Screen for one chat channel that loads its history, pages in older messages, publishes typed
 * text and appends live messages from the chat service. The channel id, name and context come from
 * the arguments written by newInstance. When Hoko reports a deep link in onActivityCreated, the
 * link's parameters replace them. onViewCreated builds the adapter and registers the fragment as
 * message listener. onActivityCreated runs after it and starts the history fetch that fills that
 * adapter, and onDestroy unregisters the listener. oldestTimetoken and lastFetchCount, set by each
 * successful history response, drive the paging.
 */
package com.zalbeto.forge.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hokolinks.deeplinking.annotations.DeeplinkRoute;
import com.hokolinks.deeplinking.annotations.DeeplinkRouteParameter;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.chat.pubnub.ChatMessageListener;
import com.zalbeto.forge.chat.pubnub.PubNubChatMessage;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.chat.data.ChatDialog;
import com.zalbeto.forge.chat.data.ChatMessage;
import com.zalbeto.forge.chat.ui.ChatDateFormatter;
import com.zalbeto.forge.chat.ui.ChatImageLoader;
import com.zalbeto.forge.chat.view.IncomingMessageViewHolder;
import com.zalbeto.forge.chat.view.OutgoingMessageViewHolder;
import com.zalbeto.forge.main.HostActivityFragment;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.IntentUtils;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The three channel parameters below are filled from a link on this route, and they are used only
 * when Hoko reports the injection as handled.
 */
@DeeplinkRoute("link/messages/view")
public class ChatDetailsFragment extends HostActivityFragment implements BaseFragment.BackPressHandler, ChatMessageListener {

    @Inject Gson gson;
    @Inject DateUtils dateUtils;
    @Inject PubNubChatService chatClient;

    public static final String FRAGMENT_CLASS_NAME = ChatDetailsFragment.class.getCanonicalName();
    /**
     * Keys carry the canonical class name as prefix to keep them apart from other keys in the same
     * arguments Bundle.
     */
    private static final String ARG_CHANNEL_ID = FRAGMENT_CLASS_NAME + "CHANNEL_ID";
    private static final String ARG_CHANNEL_NAME = FRAGMENT_CLASS_NAME + "CHANNEL_NAME";
    private static final String ARG_CHANNEL_CONTEXT = FRAGMENT_CLASS_NAME + "CHANNEL_CONTEXT";

    @BindView(R.id.chat_details_fragment_message_list) MessagesList messagesList;
    @BindView(R.id.chat_details_fragment_message_input) MessageInput messagesInput;

    String channelId;
    String channelName;
    String channelContext;
    MessagesListAdapter<ChatMessage> messagesAdapter;
    @DeeplinkRouteParameter("channel_id") String deepLinkChannelId;
    @DeeplinkRouteParameter("channel_name") String deepLinkChannelName;
    @DeeplinkRouteParameter("channel_context") String deepLinkChannelContext;
    private boolean deepLinkHandled;

    /**
     * Start timetoken of the latest successful history page, which is passed to fetchHistoryFrom
     * to page further back. It is -1 until the first page arrives.
     */
    Long oldestTimetoken = -1L;
    /**
     * Message count of the latest successful history page. While it is 0, including before the
     * first response, onLoadMore fetches nothing. For example, a page of 20 allows another fetch,
     * while an empty page stops paging.
     */
    int lastFetchCount = 0;

    /**
     * The dialog's id, name and subtitle go into the arguments, so they survive fragment
     * recreation and are read back in onCreate.
     */
    public static ChatDetailsFragment newInstance(ChatDialog dialog) {
        ChatDetailsFragment fragment = new ChatDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_CHANNEL_ID, dialog.getId());
        arguments.putString(ARG_CHANNEL_NAME, dialog.getDialogName());
        arguments.putString(ARG_CHANNEL_CONTEXT, dialog.getSubtitle());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Assertions are off by default, so a fragment built without arguments fails with a
        // NullPointerException on the next line instead.
        assert getArguments() != null;
        channelId = getArguments().getString(ARG_CHANNEL_ID);
        channelName = getArguments().getString(ARG_CHANNEL_NAME);
        channelContext = getArguments().getString(ARG_CHANNEL_CONTEXT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When Hoko reports the injection as handled, the link's values replace the Bundle values,
        // even where a link parameter is null.
        deepLinkHandled = com.hokolinks.Hoko.deeplinking().inject(this);
        if (deepLinkHandled) {
            channelId = deepLinkChannelId;
            channelName = deepLinkChannelName;
            channelContext = deepLinkChannelContext;
        }

        loadInitialHistory();
        updateToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_details_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MessageHolders holders = new MessageHolders();
        holders.setIncomingTextConfig(IncomingMessageViewHolder.class, R.layout.chat_incoming_message);
        holders.setOutcomingTextHolder(OutgoingMessageViewHolder.class);

        // The sender id is the signed-in user's id as a string, which the adapter compares with
        // message authors to pick the incoming or outgoing holder.
        messagesAdapter = new MessagesListAdapter<>(String.valueOf(preferences.getUserId()), holders, new ChatImageLoader());
        messagesAdapter.setDateHeadersFormatter(new ChatDateFormatter(getContext(), dateUtils));
        messagesList.setAdapter(messagesAdapter);

        messagesAdapter.setLoadMoreListener(this::onLoadMore);

        // Start with an empty page that still reports more messages to load
        messagesAdapter.addToEnd(new ArrayList<>(), true);

        messagesInput.setInputListener(this::sendMessage);

        chatClient.addMessageListener(this);
    }

    /**
     * The page number and total count are ignored; paging relies only on the state left by the
     * previous history response.
     */
    private void onLoadMore(int page, int unusedTotalItemsCount) {
        if (lastFetchCount > 0) {
            fetchOlderHistory(); // No need for second fetch when we know there's no more messages
        }
    }

    /**
     * Returns whether MessageInput should treat the text as accepted. Input is trimmed, so "  hi "
     * is published as "hi" and tracked with length 2. Blank input returns false and publishes
     * nothing. true is returned before the publish completes, and a failed publish only shows a
     * snackbar.
     */
    private boolean sendMessage(CharSequence input) {
        String text = String.valueOf(input).trim();
        if (text.isEmpty()) {
            return false;
        }

        chatClient.publishMessage(channelId, text, preferences, new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                handlePublishResult(result, status);
            }

            public void handlePublishResult(PNPublishResult result, PNStatus status) {
                if (status.isError()) {
                    host.showSnackbar(R.string.chat_error_sending_message, Snackbar.LENGTH_SHORT);
                } else {
                    screenTracker.trackChatMessageSent(channelId, text.length());
                }
            }
        });

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ForgeApplication.getInstance().setCurrentTag(null);
    }

    private void loadInitialHistory() {
        fetchHistory();
    }

    /**
     * Fetches the newest page with no start timetoken; both callbacks below lead into
     * handleHistoryResult.
     */
    private void fetchHistory() {
        chatClient.fetchHistory(channelId, new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                onHistoryResponse(result, status);
            }

            public void onHistoryResponse(PNHistoryResult result, PNStatus status) {
                handleHistoryResult(result, status);
            }
        });
    }

    private void fetchOlderHistory() {
        // Asks for the page that precedes oldestTimetoken, which is the start of the previously
        // loaded page.
        chatClient.fetchHistoryFrom(channelId, oldestTimetoken, new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                onHistoryResponse(result, status);
            }

            public void onHistoryResponse(PNHistoryResult result, PNStatus status) {
                handleHistoryResult(result, status);
            }
        });
    }

    /**
     * An error only shows the snackbar and leaves the paging state as it was, so a later load-more
     * would ask for the same page again. On success the paging state is updated before any message
     * is added. An adapter that already holds items gets the whole page in one addToEnd call.
     */
    private void handleHistoryResult(PNHistoryResult result, PNStatus status) {
        if (status.isError()) {
            host.showSnackbar(R.string.chat_error_loading_history, Snackbar.LENGTH_SHORT);
        } else {
            oldestTimetoken = result.getStartTimetoken();
            lastFetchCount = result.getMessages().size();

            List<ChatMessage> messages = ChatMessage.fromHistoryItems(gson, result.getMessages());
            if (messagesAdapter.getItemCount() > 0) {
                if (!messages.isEmpty()) {
                    messagesAdapter.addToEnd(messages, true);
                }
            } else {
                // Example: a first page [m1, m2, m3] adds m3 alone with the flag false, then [m1,
                // m2] with true. A page of one message adds only that message.
                if (!messages.isEmpty()) {
                    // On first load, add the last message on its own before the rest
                    ChatMessage lastMessage = messages.get(messages.size() - 1);
                    List<ChatMessage> singleMessage = new ArrayList<>();
                    singleMessage.add(lastMessage);
                    messagesAdapter.addToEnd(singleMessage, false);
                    messages.remove(lastMessage); // Remove to avoid a duplicate

                    if (!messages.isEmpty()) {
                        messagesAdapter.addToEnd(messages, true);
                    }
                }
            }
        }
    }

    private void updateToolbar() {
        // A name and a context give a title and a subtitle, and a name alone gives just the title.
        // A null name falls back to the default string even when a context is set.
        if (channelName != null && channelContext != null) {
            host.setTitleAndSubtitle(channelName, channelContext);
        } else if (channelName != null){
            host.setTitle(channelName);
        } else {
            host.setTitle(getString(R.string.chat_details_fragment_title_default));
        }

        // Whichever title branch ran, the toolbar is reset and the app bar is collapsed and
        // locked.
        host.resetToolbar();
        host.collapseAppBar(true);
        host.lockAppBar();
    }

    @Override
    public void onDestroy() {
        // Undoes the addMessageListener call made in onViewCreated.
        chatClient.removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(PNMessageResult message) {
        // runOnUiThread posts the adapter change to the main thread, or runs it at once when the
        // call is already on that thread.
        getActivity().runOnUiThread(() -> addIncomingMessage(message));
    }

    private void addIncomingMessage(PNMessageResult result) {
        // Only messages of the open channel are shown
        if (channelId != null && channelId.equals(result.getChannel())) {
            PubNubChatMessage pubNubMessage = PubNubChatMessage.fromPubNubMessage(gson, result);
            // A null conversion is skipped; any other message goes to the start of the list with
            // scrolling on.
            if (pubNubMessage != null) {
                ChatMessage message = new ChatMessage(pubNubMessage);
                messagesAdapter.addToStart(message, true);
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // After a deep-link open, the whole back stack is popped and replaced by
        // ChatMessagesFragment before returning false. Otherwise true is returned with no
        // navigation.
        if (deepLinkHandled) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), ChatMessagesFragment.newInstance(), ChatMessagesFragment.FRAGMENT_CLASS_NAME);
            return false;
        }

        return true;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getLabel() {
        return "Chat Details";
    }
}
