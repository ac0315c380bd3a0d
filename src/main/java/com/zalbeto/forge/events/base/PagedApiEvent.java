package com.zalbeto.forge.events.base;

import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.data.error.ErrorContainer;

/**
 * Any API event which supports pagination should extend this class to use the available pagination related data
 *
 * @param <T> the type of the data carried
 */
public abstract class PagedApiEvent<T> extends BaseApiEvent<T> {

    private final int totalItemCount;
    private final PageLinks pageLinks;

    /**
     * Always calls the constructor without a resource id, so paged events report -1. The count and
     * page links are stored as given, with no check.
     */
    public PagedApiEvent(T data, boolean hasErrors, ErrorContainer errorContainer, int totalItemCount, PageLinks pageLinks) {
        super(data, hasErrors, errorContainer);
        this.totalItemCount = totalItemCount;
        this.pageLinks = pageLinks;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public PageLinks getPageLinks() {
        return pageLinks;
    }
}
