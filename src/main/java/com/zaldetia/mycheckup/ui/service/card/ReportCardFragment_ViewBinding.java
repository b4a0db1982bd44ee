/*
 * Assigns ReportCardFragment's count and date TextViews from the inflated layout and wires the
 * move button to onMoveClick. unbind reverses both.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportCardFragment_ViewBinding implements Unbinder {
  private ReportCardFragment target;

  private View buttonMoveView;

  @UiThread
  public ReportCardFragment_ViewBinding(final ReportCardFragment target, View source) {
    this.target = target;

    // These assignments must happen before onCreateView sets the texts, which is why the fragment
    // calls ButterKnife.bind first.
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCountForServiceCardReportFragment, "field 'textViewCount'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDateForServiceCardReportFragment, "field 'textViewDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonMoveForServiceCardReportFragment, "method 'onMoveClick'");
    buttonMoveView = view;
    // Taps are debounced, so rapid repeats reach onMoveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportCardFragment target = this.target;
    // unbind may run only once per binding. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCount = null;
    target.textViewDate = null;

    buttonMoveView.setOnClickListener(null);
    buttonMoveView = null;
  }
}
