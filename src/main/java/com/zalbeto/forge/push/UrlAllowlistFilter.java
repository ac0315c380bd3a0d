package com.zalbeto.forge.push;

import com.hokolinks.a.b_2;
import com.hokolinks.a.e;
import com.zalbeto.forge.persistence.PreferenceStore;

/**
 * Lets every request through except one whose URL matches a listed route while no auth token is
 * stored. A request with no URL passes.
 */
public class UrlAllowlistFilter implements e {

    private PreferenceStore preferenceStore;

    public UrlAllowlistFilter(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public boolean a(b_2 request) {
        if (request.e() == null) {
            return true;
        }

        if (matchesAllowedLink(request.e())) {
            return preferenceStore.hasAuthToken();
        }
        return true;
    }

    private boolean matchesAllowedLink(String linkUrl) {
        return linkUrl.matches(wrapPattern("link/users/view")) ||
                linkUrl.matches(wrapPattern("link/shifts/list")) ||
                linkUrl.matches(wrapPattern("link/shifts/view")) ||
                linkUrl.matches(wrapPattern("link/messages/view")) ||
                linkUrl.matches(wrapPattern("link/settings"));
    }

    /**
     * Wraps the route as ".*route.*", so a match anywhere counts. For example, a URL ending in
     * "link/settings/extra" matches "link/settings".
     */
    private String wrapPattern(String partialPattern) {
        return ".*" + partialPattern + ".*";
    }
}
