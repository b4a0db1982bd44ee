/*
 * Wires WeightManageListFragment's views to its fields. The constructor looks up the list view and
 * the export button in the inflated layout, routes button clicks to onPdfClick, and loads
 * drawableRow. unbind clears those view fields and the click listener, and it may be called only
 * once.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class WeightManageListFragment_ViewBinding implements Unbinder {
  private WeightManageListFragment target;

  private View buttonExportPDFView;

  @UiThread
  public WeightManageListFragment_ViewBinding(final WeightManageListFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForWeightManagerListFragment, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.buttonExportPDFForWeightManageFragment, "field 'buttonExportPDF' and method 'onPdfClick'");
    target.buttonExportPDF = Utils.castView(view, R.id.buttonExportPDFForWeightManageFragment, "field 'buttonExportPDF'", Button.class);
    buttonExportPDFView = view;
    // DebouncingOnClickListener ignores further clicks while one is being handled, so a quick
    // double tap starts one export.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdfClick();
      }
    });
    target.drawableRow = ContextCompat.getDrawable(source.getContext(), R.drawable.background_report_result_list_child_row);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightManageListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.buttonExportPDF = null;

    // Removing the listener stops the button from calling into the fragment after unbind.
    buttonExportPDFView.setOnClickListener(null);
    buttonExportPDFView = null;
  }
}
