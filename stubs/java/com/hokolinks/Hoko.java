// Stand-in for HOKO's Hoko entry point (com.hokolinks:hoko), which no registry serves.
package com.hokolinks;

import android.content.Context;

import com.hokolinks.deeplinking.Deeplinking;

public final class Hoko {

    private static Deeplinking deeplinking;
    private static String token;

    private Hoko() {
    }

    /** Keeps the app token and the application context the router starts screens from. */
    public static synchronized void setup(Context context, String token) {
        Hoko.token = token;
        deeplinking().setContext(context.getApplicationContext());
    }

    public static synchronized Deeplinking deeplinking() {
        if (deeplinking == null) {
            deeplinking = new Deeplinking();
        }
        return deeplinking;
    }

    public static String getToken() {
        return token;
    }
}
