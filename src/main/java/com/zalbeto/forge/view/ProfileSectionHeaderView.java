/*
 * Section header with a title and an optional button, whose texts come from XML attributes. Each
 * constructor first inflates the header layout into itself. The attribute constructors then read
 * the two strings and leave binding to onFinishInflate, which runs once inflation from XML
 * finishes. The code-only constructor binds at once with both texts still null, which TextView
 * shows as empty.
 */
package com.zalbeto.forge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public class ProfileSectionHeaderView extends RelativeLayout {

    public static final String TAG = ProfileSectionHeaderView.class.getCanonicalName();

    @BindView(R.id.profile_section_header_header)
    TextView header;
    @BindView(R.id.profile_section_header_button_text)
    TextView buttonTextView;
    @BindView(R.id.profile_section_header_button_container)
    RelativeLayout buttonContainer;

    private String headerText, buttonText;


    public ProfileSectionHeaderView(Context context) {
        super(context);
        initView(context);
        bindViews();
    }

    public ProfileSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        readAttributes(context, attrs);
    }

    public ProfileSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public ProfileSectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

        readAttributes(context, attrs);
    }

    public void showButton() {
        // Like hideButton, this needs the views bound first, since buttonContainer is null until
        // bindViews runs.
        buttonContainer.setVisibility(VISIBLE);
    }

    public void hideButton() {
        // GONE also frees the button's space in the layout.
        buttonContainer.setVisibility(GONE);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_section_header, this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads with no default style attribute or resource, so the defStyleAttr and defStyleRes
        // given to the constructors don't affect these two texts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileSectionHeaderView, 0, 0);

        try {
            // attribute indices within the ProfileSectionHeaderView styleable
            headerText = typedArray.getString(1);
            buttonText = typedArray.getString(0);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
    }

    private void bindViews() {
        ButterKnife.bind(this);
        header.setText(headerText);
        buttonTextView.setText(buttonText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }
}
