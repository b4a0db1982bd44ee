/*
 * Assigns the zoomable image dialog's image view to its field and wires its cancel button to
 * onCancelClick. unbind clears the field and detaches the listener, and it can run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportResultImageZoomableDialog_ViewBinding implements Unbinder {
  private ReportResultImageZoomableDialog target;

  private View imageButtonCancel;

  @UiThread
  public ReportResultImageZoomableDialog_ViewBinding(ReportResultImageZoomableDialog target) {
    // This constructor searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportResultImageZoomableDialog_ViewBinding(final ReportResultImageZoomableDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageViewForReportResultImageZoomable, "field 'imageView'", ImageView.class);
    View view;
    // The quoted method name goes into the exception when the cancel button is missing.
    view = Utils.findRequiredView(source, R.id.imageButtonCancelForReportResultImageZoomable, "method 'onCancelClick'");
    imageButtonCancel = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportResultImageZoomableDialog target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // The listener is removed first, because it references the target activity.
    imageButtonCancel.setOnClickListener(null);
    imageButtonCancel = null;
  }
}
