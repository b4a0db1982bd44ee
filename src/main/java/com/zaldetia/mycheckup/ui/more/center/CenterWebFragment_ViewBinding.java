/*
 * Attaches CenterWebFragment's CustomWebView to its field and clears it again on unbind.
 */
package com.zaldetia.mycheckup.ui.more.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;

public class CenterWebFragment_ViewBinding implements Unbinder {
  private CenterWebFragment target;

  @UiThread
  public CenterWebFragment_ViewBinding(CenterWebFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a CustomWebView.
    target.customWebView = Utils.findRequiredViewAsType(source, R.id.customWebViewForCenterWebFragment, "field 'customWebView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws rather than clearing again.
    CenterWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customWebView = null;
  }
}
