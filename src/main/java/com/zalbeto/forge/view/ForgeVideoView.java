/*
 * VideoView with the three standard constructors and a performClick override that only delegates
 * to VideoView, so click handling is unchanged.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ForgeVideoView extends VideoView {

  public ForgeVideoView(Context context) {
    super(context);
  }

  public ForgeVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ForgeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }
}
