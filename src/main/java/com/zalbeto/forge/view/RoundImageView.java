package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * ImageView that displays its image with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a BitmapDrawable is rounded; any other drawable, or null, is shown as is. The original drawable
     * is set first and then replaced with the rounded copy.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }

        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        if (bitmap == null) {
            return;
        }

        RoundedBitmapDrawable roundBitmap = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundBitmap.setCircular(true);
        // The radius is the longer side divided by 1.25, so a 200x100 bitmap gets a radius of 160.
        roundBitmap.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight())/1.25f);

        super.setImageDrawable(roundBitmap);
    }
}
