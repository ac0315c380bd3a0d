/*
 * A settings-style row made of an icon, a value text, an optional coloured message and a divider.
 * Every constructor inflates personal_info_item_view into the row. The constructors that take
 * attributes also read an icon, its description and a divider flag from the PersonalInfoItemView
 * styleable. bindViews then binds the children and applies those values, running from
 * onFinishInflate for inflated rows and from the one-argument constructor directly. setText,
 * showMessage and setDividerVisible change the bound children afterwards.
 */
package com.zalbeto.forge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public class PersonalInfoItemView extends RelativeLayout {

  public static final String CLASS_NAME = PersonalInfoItemView.class.getName();

  @BindView(R.id.personal_info_item_icon) ImageView icon;
  @BindView(R.id.personal_info_item_value) TextView value;
  @BindView(R.id.personal_info_item_message) TextView message;
  @BindView(R.id.personal_info_item_divider) LinearLayout divider;

  private Drawable iconDrawable;
  private String iconDescription;
  /**
   * When read from attributes this defaults to true. With the one-argument constructor nothing is
   * read, so bindViews sees false along with a null drawable and description, and the divider is
   * GONE.
   */
  private boolean showDivider;

  public PersonalInfoItemView(Context context) {
    super(context);
    inflateLayout(context);
    bindViews();
  }

  public PersonalInfoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
    readAttributes(context, attrs);
  }

  public PersonalInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context);
    readAttributes(context, attrs);
  }

  @TargetApi(21)
  public PersonalInfoItemView(
          Context context,
          AttributeSet attrs,
          int defStyleAttr,
          int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inflateLayout(context);
    readAttributes(context, attrs);
  }

  private void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(R.layout.personal_info_item_view, this);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.PersonalInfoItemView,
            0,
            0);
    try {
      // Indices into the PersonalInfoItemView styleable
      iconDrawable = ta.getDrawable(2);
      iconDescription = ta.getString(1);
      showDivider = ta.getBoolean(0, true);
    } finally {
      // The recycle call sits in finally so the TypedArray is released even if one of the getters
      // throws.
      ta.recycle();
    }
  }

  public void setText(String text) {
    value.setText(text);
  }

  /**
   * colorId is a colour resource id, resolved through ContextCompat. Nothing in this class hides
   * the message again once it is shown.
   */
  public void showMessage(int colorId, String text) {
    message.setVisibility(VISIBLE);
    message.setText(text);
    message.setTextColor(ContextCompat.getColor(this.getContext(), colorId));
  }

  /**
   * Hiding here uses INVISIBLE, which keeps the divider's space. bindViews uses GONE for the same
   * false value, so the row's height can differ between the two paths.
   */
  public void setDividerVisible(boolean visible) {
    if (visible) {
      divider.setVisibility(VISIBLE);
    } else {
      divider.setVisibility(INVISIBLE);
    }
  }

  /**
   * Applies the attribute values read in the constructor. It runs from onFinishInflate, or from the
   * one-argument constructor, and setText, showMessage and setDividerVisible need it to have run
   * first.
   */
  private void bindViews() {
    ButterKnife.bind(this);

    icon.setImageDrawable(iconDrawable);
    icon.setContentDescription(iconDescription);
    if (showDivider) {
      divider.setVisibility(VISIBLE);
    } else {
      divider.setVisibility(GONE);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
  }
}
