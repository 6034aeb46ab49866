/*
 * Holds the WebLoginActivity it fills, looks up its required web view in the given root at
 * construction, and on unbind clears that view and drops the target.
 */
package com.belvolio.logistics.account;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvolio.logistics.R;

public class WebLoginActivity_ViewBinding implements Unbinder {
  private WebLoginActivity target;

  public WebLoginActivity_ViewBinding(WebLoginActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebLoginActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
