/*
 * Holds a list of User with a total item count and PageLinks, each stored as given by
 * PagedApiEvent; the count is never compared with the list size, and the resource id is -1.
 */
package com.zalbeto.forge.events.concrete;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.events.base.PagedApiEvent;

import java.util.List;

public class LoadInterviewEvent extends PagedApiEvent<List<User>> {
    public LoadInterviewEvent(List<User> data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer, totalItemCount, pageLinks);
    }
}
