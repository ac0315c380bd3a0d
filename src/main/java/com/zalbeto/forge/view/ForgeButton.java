/*
 * Button with three text states: the text from its layout when enabled, and optional disabled and
 * loading texts read from XML attributes. Each state change sets both the text and the enabled
 * flag.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalbeto.forge.R;

public class ForgeButton extends androidx.appcompat.widget.AppCompatButton {
    public static final String TAG = ForgeButton.class.getCanonicalName();

    private String defaultText;
    private String disabledText;
    private String loadingText;

    public ForgeButton(Context context) {
        super(context);
    }

    public ForgeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public ForgeButton(Context context, AttributeSet attibuteSet, int defStyleAttr) {
        super(context, attibuteSet, defStyleAttr);
        readAttributes(context, attibuteSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ForgeButton,  0,  0);

        try {
            disabledText = attributes.getString(0);
            loadingText = attributes.getString(1);
        } finally {
            attributes.recycle();
        }
    }

    public void enable() {
        setText(defaultText);
        setEnabled(true);
    }

    public void disable() {
        setText(disabledText != null ? disabledText : defaultText);
        setEnabled(false);
    }

    /**
     * A missing state text falls back along the chain loading, disabled, default. With only the
     * disabled text set, showLoading shows the disabled text.
     */
    public void showLoading() {
        setText(loadingText != null ? loadingText : (disabledText != null ? disabledText : defaultText));
        setEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout text is captured here, after inflation, as the text that enable() restores.
        // Without this step defaultText stays null.
        defaultText = String.valueOf(getText());
        enable();
    }
}
