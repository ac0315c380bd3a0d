/*
 * Sets LandingViewPagerFragment's title, image and subtitle fields from views found by id under
 * the given root, and nulls them on unbind.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class LandingViewPagerFragment_ViewBinding implements Unbinder {
  private LandingViewPagerFragment target;

  @UiThread
  public LandingViewPagerFragment_ViewBinding(LandingViewPagerFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.landing_view_pager_fragment_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.landing_view_pager_fragment_image, "field 'image'", ImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.landing_view_pager_fragment_subtitle, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingViewPagerFragment target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.subTitle = null;
  }
}
