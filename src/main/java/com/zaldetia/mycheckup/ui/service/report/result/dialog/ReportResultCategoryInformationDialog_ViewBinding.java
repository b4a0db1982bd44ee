/*
 * Assigns the first information dialog's five views to its fields, including the product container
 * and the scroll container. Its cancel and confirm buttons both call onBackClick. unbind clears
 * the fields and detaches both listeners, and it can run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportResultCategoryInformationDialog_ViewBinding implements Unbinder {
  private ReportResultCategoryInformationDialog target;

  private View imageButtonCancel;

  private View buttonConfirm;

  @UiThread
  public ReportResultCategoryInformationDialog_ViewBinding(ReportResultCategoryInformationDialog target) {
    // This constructor searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultCategoryInformationDialog_ViewBinding(final ReportResultCategoryInformationDialog target,
      View source) {
    this.target = target;

    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textViewCategoryForReportResultCategoryInformationDialog, "field 'textViewCategory'", TextView.class);
    target.textViewInformation = Utils.findRequiredViewAsType(source, R.id.textViewInformationForReportResultCategoryInformationDialog, "field 'textViewInformation'", TextView.class);
    target.scrollViewInformation = Utils.findRequiredViewAsType(source, R.id.scrollViewInformationForReportResultCategoryInformationDialog, "field 'scrollViewInformation'", ScrollView.class);
    // Both layout fields are required, so a layout without either id throws an exception when
    // binding.
    target.linearLayoutProduct = Utils.findRequiredViewAsType(source, R.id.linearLayoutProductForReportResultCategoryInformationDialog, "field 'linearLayoutProduct'", LinearLayout.class);
    target.linearLayoutScroll = Utils.findRequiredViewAsType(source, R.id.linearLayoutScrollForReportResultCategoryInformationDialog, "field 'linearLayoutScroll'", LinearLayout.class);
    View view;
    // The quoted method name is used in the exception when the button is missing.
    view = Utils.findRequiredView(source, R.id.imageButtonCancelForReportResultCategoryInformationDialog, "method 'onBackClick'");
    imageButtonCancel = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConfirmForReportResultCategoryInformationDialog, "method 'onBackClick'");
    buttonConfirm = view;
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
    ReportResultCategoryInformationDialog target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCategory = null;
    target.textViewInformation = null;
    target.scrollViewInformation = null;
    target.linearLayoutProduct = null;
    target.linearLayoutScroll = null;

    // The listeners are removed before the references are dropped, because each one captures the
    // target activity.
    imageButtonCancel.setOnClickListener(null);
    imageButtonCancel = null;
    buttonConfirm.setOnClickListener(null);
    buttonConfirm = null;
  }
}
