/*
 * Fills four view fields of the report-insert activity from a root view and clears them again on
 * unbind. Lookups run only at construction, and each one throws if its id is missing or the view
 * has another type. No listeners are attached, so unbind only nulls the fields, and a second
 * unbind throws because target is already null.
 */
package com.zaldetia.mycheckup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportDirectInsertNhisActivity_ViewBinding implements Unbinder {
  private ReportDirectInsertNhisActivity target;

  @UiThread
  public ReportDirectInsertNhisActivity_ViewBinding(ReportDirectInsertNhisActivity target) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDirectInsertNhisActivity_ViewBinding(ReportDirectInsertNhisActivity target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootViewForReportDirectInsertNhisActivity, "field 'rootView'", ConstraintLayout.class);
    target.linearLayoutCertificateItem = Utils.findRequiredViewAsType(source, R.id.LinearLayoutCertificateItemForReportDirectInsertNhisFrgment, "field 'linearLayoutCertificateItem'", LinearLayout.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.buttonBackForReportDirectInsertNhisActivity, "field 'buttonBack'", Button.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.buttonInsertForReportDirectInsertNhisActivity, "field 'buttonConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDirectInsertNhisActivity target = this.target;
    // A null target means unbind already ran, so this makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.linearLayoutCertificateItem = null;
    target.buttonBack = null;
    target.buttonConfirm = null;
  }
}
