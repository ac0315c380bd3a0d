/*
 * Adds past-shift content to the logo/text/background banner and restyles it with a black title on
 * white. Every constructor inflates the extra content into the parent's right-hand container
 * straight after the superclass constructor. Field binding waits until attach: onAttachedToWindow
 * calls injectDependencies, which binds and then runs updateViews. In the layout editor the
 * binding step is skipped.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;

public class PastShiftBannerView extends LogoTextBackgroundBannerView {

  public static final String TAG = PastShiftBannerView.class.getName();

  @BindView(R.id.logo_text_background_banner_view_title) TextView titleView;
  @BindView(R.id.logo_text_background_banner_view_contents_container) RelativeLayout banner_container;
  @BindView(R.id.team_member_banner) TextView teamMember;

  public PastShiftBannerView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public PastShiftBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public PastShiftBannerView(
          Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context);
  }

  /**
   * This relies on the superclass constructor having already placed the right-hand contents
   * container in the hierarchy.
   */
  private void inflateLayout(Context context) {
    RelativeLayout banner =
            findViewById(R.id.logo_text_background_banner_view_contents_right);
    LayoutInflater.from(context).inflate(R.layout.past_shift_banner_content_right, banner);
  }

  @Override
  void injectDependencies() {
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      updateViews();
    }
  }

  @Override
  void updateViews() {
    super.updateViews();
    // The bound fields are only assigned during attach. Any call to updateViews before that leaves
    // them untouched and applies only the superclass's styling.
    if (androidx.core.view.ViewCompat.isAttachedToWindow(this)) {
      titleView.setTextColor(Color.BLACK);
      banner_container.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * Every attach binds again and reapplies the colours, so a detached and reattached banner is
   * restyled each time.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    injectDependencies();
  }
}
