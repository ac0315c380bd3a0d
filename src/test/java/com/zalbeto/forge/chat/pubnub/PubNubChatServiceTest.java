/*
 * Tests PubNubChatService against the test chat network. The worker signs in through
 * ForgeApiClient and publishes one message to a channel. The test then fetches that channel's
 * history and decodes its newest entry with the app's Gson. Each asynchronous step stores its
 * callback result in an AtomicReference, and the test waits for that reference to be filled before
 * moving on.
 */
package com.zalbeto.forge.chat.pubnub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.testing.AppObjects;
import com.zalbeto.forge.testing.ForgeAppTest;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Chat against the stand-in chat network: a message the signed-in worker publishes to a channel
 * comes back through the channel's history, signed as the worker.
 */
public class PubNubChatServiceTest extends ForgeAppTest {

    @Test
    public void aPublishedMessageComesBackThroughTheHistory() {
        PreferenceStore preferences = AppObjects.get(PreferenceStore.class);
        PubNubChatService chat = AppObjects.get(PubNubChatService.class);
        AppObjects.get(ForgeApiClient.class).login(WORKER_EMAIL, WORKER_PASSWORD);
        // The session must be stored before publishing, since the PreferenceStore is passed to
        // publishMessage along with the text.
        waitFor("the session", preferences::isLoggedIn);

        // An AtomicReference carries the callback's status from the thread the callback runs on to
        // the test thread that polls it.
        AtomicReference<PNStatus> published = new AtomicReference<>();
        chat.publishMessage("direct-1-2", "Running ten minutes late", preferences, new PNCallback<PNPublishResult>() {
            @Override
            public void onResponse(PNPublishResult result, PNStatus status) {
                published.set(status);
            }
        });
        waitFor("the publish", () -> published.get() != null);
        assertFalse(published.get().isError());

        AtomicReference<PNHistoryResult> history = new AtomicReference<>();
        chat.fetchHistory("direct-1-2", new PNCallback<PNHistoryResult>() {
            @Override
            public void onResponse(PNHistoryResult result, PNStatus status) {
                history.set(result);
            }
        });
        waitFor("the history", () -> history.get() != null);

        List<PNHistoryItemResult> messages = history.get().getMessages();
        // The history lists oldest first here, so its last item is taken as the message just
        // published, decoded with the app's own Gson.
        PubNubChatMessage last = PubNubChatMessage.fromHistoryItem(AppObjects.get(Gson.class), messages.get(messages.size() - 1));
        assertEquals("Running ten minutes late", last.getText());
        assertEquals(1, last.getSender().getId());
    }
}
