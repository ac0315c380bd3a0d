/*
 * Abstract banner with a background image, logo, title and subtitle. Each constructor inflates the
 * layout into the view, and binding and injection wait until the view is attached. setData stores
 * the four values but pushes them to the child views only while attached, so values set earlier
 * are applied on attach.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.ResourceUtils;

import javax.inject.Inject;

public abstract class LogoTextBackgroundBannerView extends RelativeLayout {

  public static final String className = LogoTextBackgroundBannerView.class.getCanonicalName();

  @BindView(R.id.logo_text_background_banner_view_background_image)
  SimpleDraweeView background;
  @BindView(R.id.logo_text_background_banner_view_logo_image)
  SimpleDraweeView logoView;
  @BindView(R.id.logo_text_background_banner_view_title)
  TextView titleView;
  @BindView(R.id.logo_text_background_banner_view_subtitle)
  TextView subtitleView;

  @Inject
  PreferenceStore localStore;

  @Inject
  ResourceUtils resourceUtils;

  /**
   * Last values given to setData, kept so updateViews can reapply them after attachment; null
   * until setData runs.
   */
  private String backgroundUrl, logoUrl, title, subtitle;

  public LogoTextBackgroundBannerView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public LogoTextBackgroundBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public LogoTextBackgroundBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout(context);
  }

  private void inflateLayout(Context context) {
    LayoutInflater.from(context).inflate(R.layout.logo_text_background_banner_view, this);
  }

  void injectDependencies() {
    // Skipped in the layout editor, where binding and the application component are not used, so
    // the child views are never filled there.
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      ForgeApplication.getAppComponent().inject(this);
      updateViews();
    }
  }

  void setData(String backgroundUrl, String logoUrl, String title, String subtitle) {
    this.title = title;
    this.logoUrl = logoUrl;
    this.subtitle = subtitle;
    this.backgroundUrl = backgroundUrl;

    updateViews();
  }

  void updateViews() {
    // The attach check keeps setData from touching the bound fields before onAttachedToWindow has
    // bound them. The view already counts as attached while onAttachedToWindow runs, so the call
    // made from there goes through.
    if (androidx.core.view.ViewCompat.isAttachedToWindow(this)) {

      // The banner hierarchy is rebuilt on every update and set before the URI, so the background
      // loads with it.
      background.setHierarchy(MediaIntentHelper.buildBannerHierarchy(getContext()));
      background.setImageURI(backgroundUrl);

      subtitleView.setText(subtitle);

      logoView.setImageURI(logoUrl);
      titleView.setText(title);

    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    injectDependencies();
  }
}
