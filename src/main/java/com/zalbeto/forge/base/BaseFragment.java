/*
 * Base for the app's fragments: it injects dependencies in onCreate and requires the host activity
 * to implement MainEventHandler, keeping it as callbackHost while attached. It joins the event bus
 * between onStart and onStop and hands itself to the leak watcher when destroyed. Fragments that
 * implement BackPressHandler get the first say over the back button in BaseActivity.
 */
package com.zalbeto.forge.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.main.MainEventHandler;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseFragment extends Fragment implements AnalyticsTracker.LabelProvider {

    public static final String TAG = "com.zalbeto.forge.base.f";
    EventBus eventBus;
    protected Handler handler;
    protected ForgeApiClient apiClient;
    protected AnalyticsTracker screenTracker;
    protected AnalyticsTracker analyticsTracker;
    protected PreferenceStore preferences;

    protected MainEventHandler callbackHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the superclass's onCreate here, unlike BaseActivity, which injects
        // after it.
        ForgeApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any BaseActivity passes this check, since it implements MainEventHandler; other hosts
        // fail at attach time with a ClassCastException naming the host class.
        if (!(context instanceof MainEventHandler)) {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement "
                    + MainEventHandler.class.getCanonicalName());
        } else {
            callbackHost = (MainEventHandler) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            eventBus.register(this);
        } catch (EventBusException e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Cleared so callbackHost is non-null only between onAttach and onDetach.
        callbackHost = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getContext() is still available because onDestroy runs before onDetach; the watcher then
        // reports the fragment if it is not garbage-collected.
        ForgeApplication.getRefWatcher(this.getContext()).watch(this);
    }

    public interface BackPressHandler {
        /**
         * Returning true lets BaseActivity pop the top entry or finish; returning false means the
         * fragment handled the press and nothing more happens.
         */
        boolean handleBackPress();
    }

}
