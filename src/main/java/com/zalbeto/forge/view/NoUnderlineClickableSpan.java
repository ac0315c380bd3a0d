/*
 * Base for clickable text spans drawn in the black_100 colour. Subclasses supply onClick.
 */
package com.zalbeto.forge.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.core.content.ContextCompat;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;

@SuppressWarnings("WeakerAccess")
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link style first. Only the colour is then replaced,
        // resolved through the application instance.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(ForgeApplication.getInstance(), R.color.black_100));
    }
}
