package com.zalbeto.forge.main;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/**
 * Interface for components that show SnackBars
 */
public interface ForgeSnackbarHandler {
    /**
     * Constructs and shows a SnackBar.
     */
    Snackbar showSnackbar(@StringRes int message, int duration);
    /**
     * Takes literal text, unlike the string-resource overload above.
     */
    Snackbar showSnackbar(String message, int duration);
    Snackbar showSnackbarWithAction(String message, String action, int duration, int bgColor, View.OnClickListener onClickListener);
}
