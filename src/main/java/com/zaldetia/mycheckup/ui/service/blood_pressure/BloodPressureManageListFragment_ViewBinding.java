/*
 * Binds the list fragment's list view and export button, wires a click listener on the button that
 * calls onPdfClick, and loads the row background drawable into the fragment. unbind nulls the two
 * view fields and detaches the click listener, and a second unbind throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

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

public class BloodPressureManageListFragment_ViewBinding implements Unbinder {
  private BloodPressureManageListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment field is cleared.
   */
  private View viewButtonExportPDF;

  @UiThread
  public BloodPressureManageListFragment_ViewBinding(final BloodPressureManageListFragment target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForBloodPressureManageListFragment, "field 'listView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonExportPDFForBloodPressureManageListFragment, "field 'buttonExportPDF' and method 'onPdfClick'");
    target.buttonExportPDF = Utils.castView(view, R.id.buttonExportPDFForBloodPressureManageListFragment, "field 'buttonExportPDF'", Button.class);
    viewButtonExportPDF = view;
    // DebouncingOnClickListener drops repeat clicks until its reset runs on the main thread, so a
    // double tap starts one export.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdfClick();
      }
    });
    // The drawable is loaded once here, and unbind leaves this field set.
    target.drawableRow = ContextCompat.getDrawable(source.getContext(), R.drawable.background_report_result_list_child_row);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureManageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.buttonExportPDF = null;

    // Removes the listener so the button no longer references the fragment.
    viewButtonExportPDF.setOnClickListener(null);
    viewButtonExportPDF = null;
  }
}
