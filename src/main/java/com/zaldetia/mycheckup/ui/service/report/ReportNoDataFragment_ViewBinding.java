/*
 * Connects ReportNoDataFragment to its inflated layout. The constructor looks up three TextViews
 * and four buttons under the given root view and assigns the TextViews to the fragment's fields.
 * It attaches click listeners that forward to onBackClick, onBackupClick, onReRegistClick and
 * onRegistClick. unbind reverses this by nulling the fragment's fields and detaching every
 * listener, and it may run only once per instance.
 */
package com.zaldetia.mycheckup.ui.service.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportNoDataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected and rejected.
   */
  private ReportNoDataFragment target;

  /**
   * Each button view is kept only so that unbind can remove the listener it was given.
   */
  private View view2131821458;

  private View view2131821463;

  private View view2131821462;

  private View view2131821464;

  @UiThread
  public ReportNoDataFragment_ViewBinding(final ReportNoDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhoneForReportNoDataFragment, "field 'textViewPhone'", TextView.class);
    target.textViewBirthDate = Utils.findRequiredViewAsType(source, R.id.textViewBirthDateForReportNoDataFragment, "field 'textViewBirthDate'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewNameForReportNoDataFragment, "field 'textViewName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForReportNoDataFragment, "method 'onBackClick'");
    view2131821458 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackupForReportNoDataFragment, "method 'onBackupClick'");
    view2131821463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonReRegistForReportNoDataFragment, "method 'onReRegistClick'");
    view2131821462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReRegistClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRegistForReportNoDataFragment, "method 'onRegistClick'");
    view2131821464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportNoDataFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPhone = null;
    target.textViewBirthDate = null;
    target.textViewName = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // fragment through the anonymous listener classes.
    view2131821458.setOnClickListener(null);
    view2131821458 = null;
    view2131821463.setOnClickListener(null);
    view2131821463 = null;
    view2131821462.setOnClickListener(null);
    view2131821462 = null;
    view2131821464.setOnClickListener(null);
    view2131821464 = null;
  }
}
