// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core 8.2.0). The served one can't run
// here: it needs FacebookSdk initialised by a ContentProvider and sends app events to Facebook.
// Nothing is logged or sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Marks the app as activated, for Facebook's app-install analytics: nothing is sent here. */
    public static void activateApp(Application application) {
    }
}
