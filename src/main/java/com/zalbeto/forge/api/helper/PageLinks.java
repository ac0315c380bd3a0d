package com.zalbeto.forge.api.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

/**
 * Page links of a collection response, read from its Link header, e.g.
 * {@code <https://host/positions?page=2>; rel="next", <https://host/positions?page=5>; rel="last"}.
 */
public class PageLinks {
    private static final String HEADER_LINK = "Link";
    private static final String REL_NEXT = "next";

    /**
     * One link: the URL between angle brackets, then its parameters up to the next link.
     */
    private static final Pattern LINK = Pattern.compile("<([^>]*)>([^<]*)");
    private static final Pattern REL = Pattern.compile("rel\\s*=\\s*\"?([^\";,]*)\"?");

    private String next;

    /**
     * Reads every Link header. A missing header, or one without a rel="next" link, leaves getNext()
     * null.
     */
    public PageLinks(Headers headers) {
        for (String header : headers.values(HEADER_LINK)) {
            Matcher link = LINK.matcher(header);
            while (link.find()) {
                Matcher rel = REL.matcher(link.group(2));
                // rel may hold several space-separated types, e.g. rel="next last".
                if (rel.find() && (" " + rel.group(1).trim() + " ").contains(" " + REL_NEXT + " ")) {
                    next = link.group(1).trim();
                }
            }
        }
    }

    /**
     * Full URL of the next page, or null on the last page.
     */
    public String getNext() {
        return next;
    }
}
