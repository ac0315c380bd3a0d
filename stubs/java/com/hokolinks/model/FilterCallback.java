// Stand-in for HOKO's FilterCallback (com.hokolinks:hoko), which no registry serves.
package com.hokolinks.model;

public interface FilterCallback {
    /** Returning false keeps the deeplink from being opened. */
    boolean openDeeplink(Deeplink deeplink);
}
