/*
 * Hoko deep-link filter: a URL matching one of the listed paths opens only when the preferences
 * hold an auth token. A null URL or any other URL is let through.
 */
package com.zalbeto.forge.push;

import com.hokolinks.model.Deeplink;
import com.hokolinks.model.FilterCallback;
import com.zalbeto.forge.persistence.PreferenceStore;

public class UrlAllowlistFilter implements FilterCallback {

    private PreferenceStore preferenceStore;

    public UrlAllowlistFilter(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public boolean openDeeplink(Deeplink request) {
        if (request.getURL() == null) {
            return true;
        }

        if (matchesAllowedLink(request.getURL())) {
            return preferenceStore.hasAuthToken();
        }
        return true;
    }

    /**
     * Each path is wrapped as .*path.*, so it may sit anywhere in the URL. A URL ending in
     * /link/shifts/view?id=3 matches, and so does any URL that merely contains link/settings.
     */
    private boolean matchesAllowedLink(String linkUrl) {
        return linkUrl.matches(wrapPattern("link/users/view")) ||
                linkUrl.matches(wrapPattern("link/shifts/list")) ||
                linkUrl.matches(wrapPattern("link/shifts/view")) ||
                linkUrl.matches(wrapPattern("link/messages/view")) ||
                linkUrl.matches(wrapPattern("link/settings"));
    }

    private String wrapPattern(String partialPattern) {
        return ".*" + partialPattern + ".*";
    }
}
