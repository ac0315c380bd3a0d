/*
 * Base for fragments that must wait for the host toolbar to be laid out. On attach it requires a
 * ToolbarHost. Each time the options menu is created, it waits for the toolbar's next global
 * layout pass and then calls onLayoutReady.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewTreeObserver;

import com.zalbeto.forge.base.BaseFragment;

public abstract class LayoutReadyFragment extends BaseFragment {
    public static final String TAG = "com.zalbeto.forge.main.e";

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    ToolbarHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        runOnLayout(this::onLayoutReady);
    }

    // Runs the callback once, after the toolbar's next layout pass
    private void runOnLayout(Runnable callback) {
        ViewTreeObserver treeObserver = host.getToolbar().getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer captured at registration may no longer be alive if the view tree
                // changed, and removing a listener from a dead observer throws, so a fresh one is
                // fetched from the toolbar.
                ViewTreeObserver observer = treeObserver.isAlive()
                        ? treeObserver
                        : host.getToolbar().getViewTreeObserver();
                // Removing the listener before running the callback makes it one-shot; otherwise
                // onLayoutReady would run on every later layout pass.
                removeLayoutListener(observer, this);
                callback.run();
            }
        });
    }

    /**
     * Runs once per onCreateOptionsMenu call, after the toolbar has been laid out.
     */
    public abstract void onLayoutReady();

    private void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
