/*
 * Finds the fragment's text view and scroll view in the inflated layout and assigns them to its
 * fields. unbind clears both fields and can run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportResultTotalFragment_ViewBinding implements Unbinder {
  private ReportResultTotalFragment target;

  @UiThread
  public ReportResultTotalFragment_ViewBinding(ReportResultTotalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // its message uses the quoted field description.
    target.textViewTotalReport = Utils.findRequiredViewAsType(source, R.id.textViewTotalReportForReportResultTotalFragment, "field 'textViewTotalReport'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForReportResultTotalFragment, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultTotalFragment target = this.target;
    // A second unbind call fails here, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTotalReport = null;
    target.scrollView = null;
  }
}
