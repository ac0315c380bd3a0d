/*
 * Divider row built in code with a fixed text. It inflates divider_with_text_layout into itself
 * and shows the text in its bound label.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public class DividerWithTextView extends LinearLayout {

    public static final String TAG = DividerWithTextView.class.getCanonicalName();

    @BindView(R.id.divider_with_text_layout_text_value) TextView textView;

    private String text;

    public DividerWithTextView(Context context, String text) {
        super(context);
        this.text = text;
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.divider_with_text_layout, this);
    }

    private void bindViews() {
        ButterKnife.bind(this);
        applyText();
    }

    private void applyText() {
        textView.setText(text);
    }

    /**
     * Views created with a constructor rather than inflated from XML get no onFinishInflate call.
     * So binding and setting the text happen here, and again on every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViews();
    }
}
