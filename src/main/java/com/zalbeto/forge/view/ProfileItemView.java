/*
 * Base row view that keeps an item of type T and inflates a shared item layout into itself at
 * construction. Its title, three text lines, icon and divider are bound only when the view is
 * attached to a window. At that point the divider is shown or hidden according to showDivider.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public abstract class ProfileItemView<T> extends LinearLayout {
    public static final String TAG = ProfileItemView.class.getCanonicalName();

    @BindView(R.id.forge_profile_item_view_title)
    TextView title;
    @BindView(R.id.forge_profile_item_view_line_one)
    TextView lineOne;
    @BindView(R.id.forge_profile_item_view_line_two)
    TextView lineTwo;
    @BindView(R.id.forge_profile_item_view_line_three)
    TextView lineThree;
    @BindView(R.id.forge_profile_item_view_icon)
    ImageView icon;
    @BindView(R.id.forge_profile_item_view_divider)
    LinearLayout divider;

    protected boolean showDivider = true;

    protected T item;

    public ProfileItemView(T item, Context context) {
        super(context);
        this.item = item;
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        inflateLayout(context);
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.forge_profile_item_view, this);
    }

    protected void bindViews() {
        ButterKnife.bind(this);

        updateDividerVisibility();
    }

    protected void updateDividerVisibility() {
        if (showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the row.
            divider.setVisibility(INVISIBLE);
        }
    }

    public void hideDivider() {
        // Only flips the flag; the divider changes the next time updateDividerVisibility runs,
        // which happens on attach.
        showDivider = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViews();
    }
}
