package com.zalbeto.forge.api.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import okhttp3.Headers;

/**
 * Paging of collections: the next page is the link marked rel="next" in the Link header; without
 * one the list is at its last page.
 */
public class PageLinksTest {

    @Test
    public void theNextPageIsTheLinkMarkedNext() {
        Headers headers = Headers.of("Link",
                "<http://host/shifts?page=5>; rel=\"last\", <http://host/shifts?page=2&page_size=25>; rel=\"next\"");

        assertEquals("http://host/shifts?page=2&page_size=25", new PageLinks(headers).getNext());
    }

    @Test
    public void withoutANextLinkThereIsNoNextPage() {
        Headers headers = Headers.of("Link",
                "<http://host/shifts?page=1>; rel=\"first\", <http://host/shifts?page=1>; rel=\"last\"");

        assertNull(new PageLinks(headers).getNext());
        assertNull(new PageLinks(Headers.of()).getNext());
    }
}
