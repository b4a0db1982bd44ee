/*
 * Links CertificateDialog's webView field to the WebView with id webViewForCertificateDialog found
 * under a root view, and clears that link on unbind.
 */
package com.zaldetia.mycheckup.ui.regist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CertificateDialog_ViewBinding implements Unbinder {
  private CertificateDialog target;

  @UiThread
  public CertificateDialog_ViewBinding(CertificateDialog target) {
    // For an activity, the window's decor view serves as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateDialog_ViewBinding(CertificateDialog target, View source) {
    this.target = target;

    // The view is required, so a missing or wrongly typed view fails here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewForCertificateDialog, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
