package com.zalbeto.forge.main;

/**
 * Position header actions: its image and its visibility.
 */
public interface ProfileActions {
    void setPositionHeaderImage(String url);

    void hidePositionHeader();

    void showPositionHeader();
}
