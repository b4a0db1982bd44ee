/*
 * Assigns the second information dialog's three views to its fields and attaches click listeners
 * to its three clickable views. The cancel and confirm buttons call onBackClick, and the test
 * image calls onTestClicked. The clickable views are kept in fields so that unbind can detach
 * their listeners before clearing everything.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportResultCategoryInformationDialog2_ViewBinding implements Unbinder {
  private ReportResultCategoryInformationDialog2 target;

  private View imageButtonCancel;

  private View buttonConfirm;

  private View imageViewTest;

  @UiThread
  public ReportResultCategoryInformationDialog2_ViewBinding(ReportResultCategoryInformationDialog2 target) {
    // This constructor searches the window's decor view, which holds the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultCategoryInformationDialog2_ViewBinding(final ReportResultCategoryInformationDialog2 target,
      View source) {
    this.target = target;

    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textViewCategoryForReportResultCategoryInformationDialog2, "field 'textViewCategory'", TextView.class);
    target.textViewInformation = Utils.findRequiredViewAsType(source, R.id.textViewInformationForReportResultCategoryInformationDialog2, "field 'textViewInformation'", TextView.class);
    target.scrollViewInformation = Utils.findRequiredViewAsType(source, R.id.scrollViewInformationForReportResultCategoryInformationDialog2, "field 'scrollViewInformation'", ScrollView.class);
    View view;
    // The quoted method name appears in the exception that is thrown when this view is missing.
    view = Utils.findRequiredView(source, R.id.imageButtonCancelForReportResultCategoryInformationDialog2, "method 'onBackClick'");
    imageButtonCancel = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConfirmForReportResultCategoryInformationDialog2, "method 'onBackClick'");
    buttonConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The test image is wired the same way, but it calls onTestClicked.
    view = Utils.findRequiredView(source, R.id.imageViewTestForReportResultCategoryInformationDialog2, "method 'onTestClicked'");
    imageViewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultCategoryInformationDialog2 target = this.target;
    // A repeated unbind fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCategory = null;
    target.textViewInformation = null;
    target.scrollViewInformation = null;

    // The listeners are detached first, because each anonymous listener holds a reference to the
    // target activity.
    imageButtonCancel.setOnClickListener(null);
    imageButtonCancel = null;
    buttonConfirm.setOnClickListener(null);
    buttonConfirm = null;
    imageViewTest.setOnClickListener(null);
    imageViewTest = null;
  }
}
