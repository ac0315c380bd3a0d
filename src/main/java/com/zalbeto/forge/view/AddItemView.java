/*
 * Custom row that inflates add_item_view into itself and shows a label taken from its XML
 * attribute set. Each constructor inflates the layout first, and those given an AttributeSet then
 * read the label text into labelText. Binding the label view and applying the text wait until
 * onFinishInflate, which runs after the view's XML children are done.
 */
package com.zalbeto.forge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public class AddItemView extends RelativeLayout {
    public static final String TAG = AddItemView.class.getCanonicalName();

    /**
     * Held from readAttributes until onFinishInflate. It stays null for the Context-only
     * constructor, which reads no attributes.
     */
    private String labelText;

    @BindView(R.id.add_item_view_label)
    TextView label;

    public AddItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public AddItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout(context);
        readAttributes(context, attributeSet);
    }

    public AddItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflateLayout(context);
        readAttributes(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddItemView(Context context, AttributeSet attibuteSet, int defStyleAttr, int def) {
        super(context, attibuteSet, defStyleAttr, def);
        inflateLayout(context);
        readAttributes(context, attibuteSet);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.add_item_view, this);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AddItemView,  0,  0);

        try {
            // Index 0 is the first entry of R.styleable.AddItemView. A missing attribute gives
            // null, which leaves the label empty.
            labelText = attributes.getString(0);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * ButterKnife.bind fills label from the inflated layout, so it must run before setText. The
     * text comes from readAttributes, which every attribute-reading constructor has already
     * called.
     */
    private void bindViews() {
        ButterKnife.bind(this);
        label.setText(labelText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
}
