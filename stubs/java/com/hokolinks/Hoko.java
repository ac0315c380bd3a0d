// Stand-in for HOKO's Hoko entry point (com.hokolinks:hoko), which no registry serves.
package com.hokolinks;

import android.content.Context;

import com.hokolinks.deeplinking.Deeplinking;

public final class Hoko {

    private static Deeplinking deeplinking;
    private static String token;

    private Hoko() {
    }

    /**
     * Keeps the app token and starts a new router on the application context it starts screens
     * from, as HOKO's setup does once per process (no filters or link of an earlier one remain).
     */
    public static synchronized void setup(Context context, String token) {
        Hoko.token = token;
        deeplinking = new Deeplinking();
        deeplinking.setContext(context.getApplicationContext());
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
