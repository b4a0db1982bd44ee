/*
 * Butter Knife binder for ReportResultFragment. The constructor looks up each bound view, assigns
 * it to the fragment's fields and attaches the three click handlers. It keeps the clicked views so
 * that unbind can detach their listeners, and a second unbind throws.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.flyco.tablayout.SlidingTabLayout;

public class ReportResultFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value marks the bindings as cleared.
   */
  private ReportResultFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public ReportResultFragment_ViewBinding(final ReportResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of the wrong type; the quoted string
    // names the field in that error.
    target.relativeLayoutNormal = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNormalForReportResultFragment, "field 'relativeLayoutNormal'", RelativeLayout.class);
    target.textViewHospitalName = Utils.findRequiredViewAsType(source, R.id.textViewHospitalNameForReportResultFragment, "field 'textViewHospitalName'", TextView.class);
    target.textViewReportDate = Utils.findRequiredViewAsType(source, R.id.textViewReportDateForReportResultFragment, "field 'textViewReportDate'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForReportResultFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForReportResultFragment, "field 'viewPager'", ViewPager.class);
    target.relativeLayoutSearch = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSearchForReportResultFragment, "field 'relativeLayoutSearch'", RelativeLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearchForReportResultFragment, "field 'editTextSearch'", CustomHideHintEditText.class);
    // The search button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.imageButtonSearchForReportResultFragment, "field 'imageButtonSearch' and method 'onSearchClick'");
    target.imageButtonSearch = Utils.castView(view, R.id.imageButtonSearchForReportResultFragment, "field 'imageButtonSearch'", ImageButton.class);
    viewSource = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // The back button is only a click target, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.buttonBackForReportResultFragment, "method 'onBackClick'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonCloseForReportResultFragment, "method 'onCloseClick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutNormal = null;
    target.textViewHospitalName = null;
    target.textViewReportDate = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.relativeLayoutSearch = null;
    target.editTextSearch = null;
    target.imageButtonSearch = null;

    // Detaching the listeners means the views no longer hold anonymous classes that reference the
    // fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
