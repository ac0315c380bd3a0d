package com.zalbeto.forge.main;

/**
 * Handles API events and snackbar messages
 */
public interface MainEventHandler extends ForgeSnackbarHandler, ApiEventListener {
}
