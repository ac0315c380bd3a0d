package com.zalbeto.forge.main;

/**
 * Interface used to indicate that a component is refreshable
 */
public interface Refreshable {
    /**
     * Called on the component when it should retry its work.
     */
    void onRetry();
}
