package com.zalbeto.forge.main;

/**
 * Title and loading-indicator actions used on profile screens.
 */
public interface ProfileActions {
    void showTitle(String title);

    void showLoading();

    void hideLoading();
}
