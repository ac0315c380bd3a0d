package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.recipient.Recipient;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

/**
 * Events indicating a list of chat recipients has been loaded from the server
 */
public class LoadChatRecipientsEvent extends PagedApiEvent<List<Recipient>> {
    /**
     * A paged recipient list. Nothing ties the total count or page links to the list's size, and
     * the resource id is -1.
     */
    public LoadChatRecipientsEvent(List<Recipient> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
