package com.zalbeto.forge.main;

/**
 * List operations the host provides. hasItems reports whether the current list holds any items.
 */
public interface ListActions {
    void refreshItems();

    boolean hasItems();
}
