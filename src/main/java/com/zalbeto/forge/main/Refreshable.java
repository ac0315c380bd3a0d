package com.zalbeto.forge.main;

/**
 * Interface used to indicate that a component is refreshable
 */
public interface Refreshable {
    /**
     * Opens the navigation drawer.
     */
    void openDrawer();
}
