/*
 * Binds ReportManageFragment's list, layout and drawable fields to the inflated view and wires its
 * back and register buttons to onBackClick and onRegistClick. unbind clears the view fields and
 * click listeners. Binding throws if a required view is missing, and unbind may run once only,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.report;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportManageFragment_ViewBinding implements Unbinder {
  private ReportManageFragment target;

  private View viewButtonBack;

  private View viewButtonRegist;

  @UiThread
  public ReportManageFragment_ViewBinding(final ReportManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForReportManageFragment, "field 'listView'", ListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutForReportManageFragment, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForReportManageFragment, "method 'onBackClick'");
    viewButtonBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // released, so one quick double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRegistForReportManageFragment, "method 'onRegistClick'");
    viewButtonRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegistClick();
      }
    });

    Context context = source.getContext();
    // The drawable is loaded once here, using the source view's context.
    target.drawable = ContextCompat.getDrawable(context, R.drawable.background_service_cloud_card);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.listView = null;
    target.relativeLayout = null;

    viewButtonBack.setOnClickListener(null);
    viewButtonBack = null;
    viewButtonRegist.setOnClickListener(null);
    viewButtonRegist = null;
  }
}
