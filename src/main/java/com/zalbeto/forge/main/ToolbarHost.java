package com.zalbeto.forge.main;

import androidx.appcompat.widget.Toolbar;

/**
 * Implemented by host activities. Fragments check for it in onAttach and throw when it is missing.
 */
public interface ToolbarHost {

  Toolbar getToolbar();

  void resetToolbar();

  void showToolbar();

  void hideKeyboard();

  void clearMenu();

  void setHomeButtonVisible(boolean visible);

  void setProgressVisible(boolean visible);

  void setTitle(String title);

  void setSubtitle(String subtitle);

  void setTitleAndSubtitle(String title, String subtitle);

}
