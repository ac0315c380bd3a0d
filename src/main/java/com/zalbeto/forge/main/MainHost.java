package com.zalbeto.forge.main;

import androidx.fragment.app.FragmentActivity;

/**
 * Attached host must satisfy toolbar needs, list needs, and event-handling needs
 */
public interface MainHost
        extends ToolbarHost, ListActions, Refreshable, MainEventHandler, ProfileActions, DialogActions {

    /**
     * The host's activity, reachable through MainHost without a cast.
     */
    FragmentActivity requireHostActivity();
}
