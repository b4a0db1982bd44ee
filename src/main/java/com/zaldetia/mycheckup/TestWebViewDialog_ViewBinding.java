/*
 * Connects TestWebViewDialog's webView field to its layout view, which it finds under the dialog
 * window's decor view, and clears the field again on unbind.
 */
package com.zaldetia.mycheckup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestWebViewDialog_ViewBinding implements Unbinder {
  private TestWebViewDialog target;

  @UiThread
  public TestWebViewDialog_ViewBinding(TestWebViewDialog target) {
    // The one-argument form searches the whole dialog window, so the WebView must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestWebViewDialog_ViewBinding(TestWebViewDialog target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewTestForTestWebViewDialog, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWebViewDialog target = this.target;
    // unbind works only once, because target is nulled below and a second call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
