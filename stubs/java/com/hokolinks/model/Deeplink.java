// Stand-in for HOKO's Deeplink model (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.model;

import android.os.Bundle;

/** A received link: its URL, the matched route template (null when none) and its parameters. */
public class Deeplink {

    private final String url;
    private final String route;
    private final Bundle parameters;
    private boolean opened;

    public Deeplink(String url, String route, Bundle parameters) {
        this.url = url;
        this.route = route;
        this.parameters = parameters;
    }

    public String getURL() {
        return url;
    }

    public String getRoute() {
        return route;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public boolean wasOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public String toString() {
        return "Deeplink{url=" + url + ", route=" + route + ", parameters=" + parameters + ", opened=" + opened + "}";
    }
}
