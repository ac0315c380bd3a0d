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

    void setDrawerEnabled(boolean enabled);

    void showNavigationIcon();

    void showToolbarActions();

    /**
     * True while the ongoing shift sheet is shown, i.e. the user is clocked in.
     */
    boolean isClockedIn();

    void openBooking();

    void showClockedInError();

    void invalidateToolbar();

    void enableToolbarImage();

    void disableToolbarImage();

    void hideToolbarShadow();

    void setToolbarTitleVisible(boolean visible);
}
