/*
 * Loads a chat image by handing its URL to the view, which must be a SimpleDraweeView or the cast
 * throws. The payload is ignored.
 */
package com.zalbeto.forge.chat.ui;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.chatkit.commons.ImageLoader;

public class ChatImageLoader implements ImageLoader {

  @Override
  public void loadImage(ImageView imageView, String url, Object payload) {
    ((SimpleDraweeView)imageView).setImageURI(url);
  }
}
