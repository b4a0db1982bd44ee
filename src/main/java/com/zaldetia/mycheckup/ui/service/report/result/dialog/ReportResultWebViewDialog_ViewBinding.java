/*
 * Binds a ReportResultWebViewDialog to its layout: the constructor finds the category TextView and
 * the CustomWebView by id, stores them in the dialog's fields, and routes clicks on the cancel
 * image button to onBackClick. unbind reverses all of this and may run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;

public class ReportResultWebViewDialog_ViewBinding implements Unbinder {
  private ReportResultWebViewDialog target;

  private View view2131821019;

  @UiThread
  public ReportResultWebViewDialog_ViewBinding(ReportResultWebViewDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultWebViewDialog_ViewBinding(final ReportResultWebViewDialog target,
      View source) {
    this.target = target;

    View view;
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textViewCategoryForReportResultWebViewDialog, "field 'textViewCategory'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewForReportResultWebViewDialog, "field 'webView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonCancelForReportResultWebViewDialog, "method 'onBackClick'");
    view2131821019 = view;
    // A DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultWebViewDialog target = this.target;
    // A second unbind throws here instead of clearing fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCategory = null;
    target.webView = null;

    view2131821019.setOnClickListener(null);
    view2131821019 = null;
  }
}
