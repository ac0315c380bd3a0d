/*
 * Looks up the required WebView in source and stores it in the target fragment's webview field;
 * unbind clears that field and throws if called a second time.
 */
package com.zalbeto.forge.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbeto.forge.R;

public class BaseForgeWebViewFragment_ViewBinding implements Unbinder {
  private BaseForgeWebViewFragment target;

  public BaseForgeWebViewFragment_ViewBinding(BaseForgeWebViewFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.forge_web_view_fragment_web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseForgeWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
