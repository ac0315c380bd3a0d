/*
 * Binds LandingFragment's five view fields and wires the find-work, login and signup buttons to
 * their click methods, after the base binding has handled the inherited fields. unbind reverses
 * this in order: fields first, then listeners, then the base.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.pixelcan.inkpageindicator.InkPageIndicator;

public class LandingFragment_ViewBinding extends BaseFacebookAuthenticationFragment_ViewBinding {
  private LandingFragment target;

  /**
   * The button views are kept so unbind can detach their listeners; login and signup have click
   * methods but no fields.
   */
  private View findWorkButtonView;

  private View loginButtonView;

  private View signupButtonView;

  @UiThread
  public LandingFragment_ViewBinding(final LandingFragment target, View source) {
    // The base binding runs first so the inherited Facebook fields are set before this class's own
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.landing_layouts_logo, "field 'logo'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.landing_fragment_indicator, "field 'indicator'", InkPageIndicator.class);
    view = Utils.findRequiredView(source, R.id.landing_fragment_positions_button, "field 'findWorkButton' and method 'findWorkClickedClicked'");
    target.findWorkButton = Utils.castView(view, R.id.landing_fragment_positions_button, "field 'findWorkButton'", Button.class);
    findWorkButtonView = view;
    // Butter Knife's debouncing listener drops repeat clicks until the main thread re-enables it,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findWorkClickedClicked();
      }
    });
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.landing_fragment_button_container, "field 'buttonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.landing_fragment_login_button, "method 'loginClicked'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.landing_fragment_signup_button, "method 'signupClicked'");
    signupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LandingFragment target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.logo = null;
    target.indicator = null;
    target.findWorkButton = null;
    target.buttonContainer = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    findWorkButtonView.setOnClickListener(null);
    findWorkButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signupButtonView.setOnClickListener(null);
    signupButtonView = null;

    super.unbind();
  }
}
