/*
 * Rating bar that recolours the layers of its star drawable. The empty-star layers use black_50,
 * and the filled layer uses a colour from the view's first styled attribute, defaulting to
 * yellow_dark. Tinting happens only in the constructors that receive attributes.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import com.zalbeto.forge.R;

public class TintableRatingBar extends AppCompatRatingBar {

    public static final String TAG = "com.zalbeto.forge.view.TintableRatingBar";

    public TintableRatingBar(Context context) {
        super(context);
    }

    public TintableRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TintableRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute of the TintableRatingBar styleable. -1 marks it as
        // absent, so a colour whose int value is -1 is treated the same as no attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableRatingBar, 0, 0);
        int selectedColor;
        try {
            int attributeColor = a.getInt(0, -1);
            selectedColor = attributeColor == -1 ? ContextCompat.getColor(context, R.color.yellow_dark) : attributeColor;
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            a.recycle();
        }

        // Expects the progress drawable to be a LayerDrawable with at least three layers. SRC_IN
        // keeps each layer's shape and replaces its colour.
        LayerDrawable stars = (LayerDrawable) this.getProgressDrawable();

        setLayerColor(stars, 0, ContextCompat.getColor(context, R.color.black_50)); // Empty star color
        setLayerColor(stars, 1, ContextCompat.getColor(context, R.color.black_50));
        setLayerColor(stars, 2, selectedColor); // Filled star color
    }

    private void setLayerColor(LayerDrawable stars, int layerIndex, int layerColor) {
        stars.getDrawable(layerIndex).setColorFilter(layerColor, PorterDuff.Mode.SRC_IN);
    }
}
