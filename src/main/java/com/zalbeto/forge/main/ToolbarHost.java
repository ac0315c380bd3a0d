/*
 * Defines the calls a host activity provides so that fragments can reset, title, collapse, expand,
 * lock and unlock its toolbar and app bar.
 */
package com.zalbeto.forge.main;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarHost {

  Toolbar getToolbar();

  void resetToolbar();

  void lockAppBar();

  void clearTitles();

  void unlockAppBar();

  void collapseAppBar(boolean animate);

  void expandAppBar(boolean animate);

  void setTitle(String title);

  void setHeaderImage(String imageUri);

  void setTitleAndSubtitle(String title, String subtitle);

}
