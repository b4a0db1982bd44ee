/*
 * Butter Knife binder that assigns the gallery ViewPager of ReportResultImageFragment from the
 * inflated view. unbind nulls that field and target, and a second call throws
 * IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportResultImageFragment_ViewBinding implements Unbinder {
  private ReportResultImageFragment target;

  @UiThread
  public ReportResultImageFragment_ViewBinding(ReportResultImageFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForReportResultImageFragment, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
