/*
 * Process-wide setup and state: onCreate stores the static instance and installs the leak watcher.
 * Unless isDisabled says otherwise, it starts the analytics, crash, image, deep-link and push
 * SDKs, and it builds the AppComponent that BaseActivity, BaseFragment and BaseDialogFragment
 * inject from. It also keeps the tag of the last resumed app fragment and its chat channel,
 * written by BaseActivity's fragment callback, and answers from them whether a chat channel is
 * currently on screen.
 */
package com.zalbeto.forge.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.chat.ChatMessagesFragment;
import com.zalbeto.forge.di.AppComponent;
import com.zalbeto.forge.push.OneSignalNotificationHandler;
import com.onesignal.OneSignal;
import com.segment.analytics.Analytics;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.taplytics.sdk.Taplytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class ForgeApplication extends Application {

    private static final String TAG = ForgeApplication.class.getCanonicalName();

    private static ForgeApplication instance;
    private static AppComponent appComponent;
    private String currentTag;
    private String currentChatId;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first because initAppComponent reads it through getInstance, and BaseActivity's
        // fragment callback reaches it the same way.
        instance = this;

        // LeakCanary's watcher, a disabled one inside its analyzer process
        refWatcher = installRefWatcher();

        // initialize Hoko SDK
        if (!isDisabled()) com.hokolinks.Hoko.setup(this, "YOUR_HOKO_APP_TOKEN");

        // initialize the singleton Analytics instance for easy access
        if (!isDisabled()) Analytics.setSingletonInstance(new Analytics.Builder(this, "YOUR_SEGMENT_WRITE_KEY").trackApplicationLifecycleEvents().build());

        // initialize Crashlytics
        if (!isDisabled()) Fabric.with(this, new Crashlytics());

        // initialize Taplytics SDK
        if (!isDisabled()) {
            HashMap<String, Object> taplyticsOptions = new HashMap<>();
            taplyticsOptions.put("sessionMinutes", 1);
            Taplytics.startTaplytics(this, "YOUR_TAPLYTICS_API_KEY", taplyticsOptions);
        }

        // initialize Fresco
        if (!isDisabled()) Fresco.initialize(this);

        // Facebook SDK, skipped inside LeakCanary's analyzer process
        if (!isDisabled() && !LeakCanary.isInAnalyzerProcess(this)) {
            com.facebook.appevents.AppEventsLogger.activateApp(this);
        }

        // Until this runs, getAppComponent returns null; it runs in Application.onCreate, before
        // any activity or fragment injects.
        initAppComponent();


        if (!isDisabled()) {
            initOneSignal();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here in attachBaseContext, before classes from secondary dex
        // files are loaded.
        if (!isDisabled()) MultiDex.install(base);
    }

    /**
     * Protected so a subclass can supply another watcher; getRefWatcher hands out whatever this
     * returns to BaseFragment.onDestroy.
     */
    protected RefWatcher installRefWatcher() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // LeakCanary's analyzer process gets no working watcher
            return RefWatcher.DISABLED;
        } else {
            return LeakCanary.install(this);
        }

    }

    public void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    public void setCurrentChatId(String id) {
        this.currentChatId = id;
    }

    /**
     * True only when the user is neither in chat messages nor viewing details of this channel. For
     * example, with currentTag matching the details pattern and currentChatId "42",
     * isTrackable("42") is false and isTrackable("7") is true, provided the messages pattern does
     * not match.
     */
    public boolean isTrackable(final String channelId) {
        return isNotInChatMessages() && isNotInChatDetails(channelId);
    }

    public boolean isNotInChatMessages() {
        final String pattern = ChatMessagesFragment.FRAGMENT_CLASS_NAME + ".*";
        // A null tag is treated as "", which fails the pattern, so an empty record counts as not
        // in chat messages; the class name is used as a regex, so its dots match any character.
        return !(currentTag == null ? "" : currentTag).matches(pattern);
    }

    public boolean isNotInChatDetails(final String channelId) {
        final String pattern = ChatDetailsFragment.FRAGMENT_CLASS_NAME + ".*";
        // channelId must not be null, since equals is called on it; the channel comparison is only
        // reached when the tag matches the details pattern.
        return !(currentTag == null ? "" : currentTag).matches(pattern) || !channelId.equals(currentChatId);
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Works only when the application context is a ForgeApplication; otherwise the cast
        // throws.
        return ((ForgeApplication) context.getApplicationContext()).refWatcher;
    }

    public static ForgeApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private static void initAppComponent() {
        appComponent = AppComponent.Factory.create(getInstance());
    }

    private void initOneSignal() {
        OneSignal.LOG_LEVEL logcatLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.LOG_LEVEL visualLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(logcatLevel, visualLevel);
        // Both logcat and on-screen SDK logging are off; opened notifications go to
        // OneSignalNotificationHandler, and those arriving while the app is in front are shown as
        // system notifications.
        OneSignal.startInit(this)
                .autoPromptLocation(true)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new OneSignalNotificationHandler())
                .init();

    }

    public boolean isDisabled() {
        // Returns false, so every guarded step runs unless a subclass overrides this; the app
        // component and the leak watcher are set up either way.
        return false;
    }

}
