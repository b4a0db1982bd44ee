/*
 * Binds the banner screen's WebView field by looking up its layout id in a source view and clears
 * it again on unbind. The one-argument constructor uses the target's window decor view as that
 * source.
 */
package com.zaldetia.mycheckup.ui.service.event.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class BannerWebView_ViewBinding implements Unbinder {
  private BannerWebView target;

  @UiThread
  public BannerWebView_ViewBinding(BannerWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerWebView_ViewBinding(BannerWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.eventWebViewForBanner, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerWebView target = this.target;
    // Unbinding twice is an error, because the first call has already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
