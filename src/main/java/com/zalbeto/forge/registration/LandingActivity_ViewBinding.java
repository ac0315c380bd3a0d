/*
 * Sets LandingActivity's two view fields from views found by id under the given root, and nulls
 * them again on unbind.
 */
package com.zalbeto.forge.registration;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.landing_activity_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.buildConfigurationButton = Utils.findRequiredViewAsType(source, R.id.landing_activity_build_configuration_button, "field 'buildConfigurationButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.buildConfigurationButton = null;
  }
}
