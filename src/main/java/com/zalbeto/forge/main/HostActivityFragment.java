package com.zalbeto.forge.main;

import android.content.Context;

import com.zalbeto.forge.base.BaseFragment;

/**
 * Base class for the main fragments in the app that require a host
 */
public abstract class HostActivityFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "com.zalbeto.forge.main.d";

    /**
     * Set in onAttach, and null before attach.
     */
    protected MainHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any context that does not implement MainHost throws ClassCastException, so
        // host is set whenever onAttach returns normally.
        if (context instanceof MainHost) {
            host = (MainHost) context;
            return;
        }
        throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + MainHost.class.getCanonicalName());
    }
}
