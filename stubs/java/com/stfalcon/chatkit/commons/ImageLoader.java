// Stand-in for ChatKit's ImageLoader (com.github.stfalcon:chatkit), which no registry serves.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Loads an avatar or dialog picture into an ImageView. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
