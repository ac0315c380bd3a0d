/*
 * Binds the Facebook import button of BaseFacebookExtendPermissionsFragment. The constructor finds
 * the view in source, casts it to ForgeButton into the target's field and attaches a debounced
 * click listener that calls importFromFacebookClicked. unbind undoes this and may run only once.
 */
package com.zalbeto.forge.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;
import com.zalbeto.forge.view.ForgeButton;

public class BaseFacebookExtendPermissionsFragment_ViewBinding implements Unbinder {
  private BaseFacebookExtendPermissionsFragment target;

  private View importButtonView;

  public BaseFacebookExtendPermissionsFragment_ViewBinding(
      final BaseFacebookExtendPermissionsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names both the field and the click
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.import_from_facebook_button, "field 'facebookImportButton' and method 'importFromFacebookClicked'");
    target.facebookImportButton = Utils.castView(view, R.id.import_from_facebook_button, "field 'facebookImportButton'", ForgeButton.class);
    // Kept so unbind can remove the listener after the target's field is cleared.
    importButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.importFromFacebookClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseFacebookExtendPermissionsFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookImportButton = null;

    importButtonView.setOnClickListener(null);
    importButtonView = null;
  }
}
