package com.zalbeto.forge.main;

import android.view.View;

/**
 * Dialog actions via the host
 */
public interface DialogActions {
    /**
     * Sets the profile header image from url and its rating to rate. The listener runs when the
     * image is clicked.
     */
    void setupProfileHeader(String url, int rate, View.OnClickListener listener);

    void hideProfileHeader();

    void showProfileHeader();
}
