package com.zalbeto.forge.main;

import android.view.View;

/**
 * Dialog actions via the host
 */
public interface DialogActions {
    /**
     * Adds an action with the given text and id. The listener runs when it is clicked.
     */
    void addAction(String text, int id, View.OnClickListener listener);

    void showEmptyState();

    void hideEmptyState();
}
