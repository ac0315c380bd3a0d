/*
 * Binds the Facebook LoginButton into the base fragment's field. Binding throws if the layout
 * lacks the id or the view is of another type. unbind clears the field and throws when called a
 * second time.
 */
package com.zalbeto.forge.registration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.zalbeto.forge.R;

public class BaseFacebookAuthenticationFragment_ViewBinding implements Unbinder {
  private BaseFacebookAuthenticationFragment target;

  public BaseFacebookAuthenticationFragment_ViewBinding(BaseFacebookAuthenticationFragment target,
      View source) {
    this.target = target;

    // Lookup and type check are done in one call, since this view has no click handler.
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebook_button, "field 'facebookButton'", LoginButton.class);
  }

  @Override
  public void unbind() {
    BaseFacebookAuthenticationFragment target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookButton = null;
  }
}
