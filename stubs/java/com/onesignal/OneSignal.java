// Stand-in for OneSignal (com.onesignal:OneSignal 3.x), whose served build cannot be used with
// androidx. Nothing is sent: the settings, email and tags are kept in memory, and the opened
// handler is kept for notificationOpened to pass an opened notification to.
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** Settings collected by startInit(...) and applied by init(). */
    public static class Builder {
        private final Context context;
        private boolean autoPromptLocation;
        private boolean unsubscribeWhenNotificationsAreDisabled;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * This and the other setters only record a value that nothing reads, unlike OneSignal,
         * where these settings change prompting, subscription and in-focus display.
         */
        public Builder autoPromptLocation(boolean enable) {
            autoPromptLocation = enable;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static Builder settings;
    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static String email;
    private static final Map<String, String> tags = new HashMap<>();

    private OneSignal() {
    }

    /**
     * The levels are only stored and nothing here reads them, so nothing is logged or shown,
     * unlike OneSignal, which uses them to filter its Logcat output and on-screen alerts.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLevel = visualLevel;
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    private static synchronized void init(Builder builder) {
        settings = builder;
    }

    public static synchronized void setEmail(String email) {
        OneSignal.email = email;
    }

    public static synchronized void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static synchronized void deleteTag(String key) {
        tags.remove(key);
    }

    public static synchronized String getEmail() {
        return email;
    }

    public static synchronized Map<String, String> getTags() {
        return new HashMap<>(tags);
    }

    /** Hands an opened notification to the handler given at init; false when there is none. */
    public static boolean notificationOpened(OSNotificationOpenResult result) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = settings == null ? null : settings.notificationOpenedHandler;
        }
        if (handler == null) {
            return false;
        }
        handler.notificationOpened(result);
        return true;
    }
}
