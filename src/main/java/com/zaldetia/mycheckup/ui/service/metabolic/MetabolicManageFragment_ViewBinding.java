/*
 * Connects MetabolicManageFragment's annotated fields and click method to the views of an inflated
 * layout, and undoes that link. The constructor looks up each view by ID, stores it in the
 * fragment's field and wires the back button to onBackClick; unbind clears those fields and the
 * listener, and works only once per binding.
 */
package com.zaldetia.mycheckup.ui.service.metabolic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.service.graph.LineChartMetabolicView;

public class MetabolicManageFragment_ViewBinding implements Unbinder {
  private MetabolicManageFragment target;

  private View buttonBackView;

  @UiThread
  public MetabolicManageFragment_ViewBinding(final MetabolicManageFragment target, View source) {
    this.target = target;

    View view;
    target.lineChartMetabolicViewSystolicBP = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewSystolicBPForMetabolicManageFragment, "field 'lineChartMetabolicViewSystolicBP'", LineChartMetabolicView.class);
    target.lineChartMetabolicViewDiastolicBP = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewDiastolicBPForMetabolicManageFragment, "field 'lineChartMetabolicViewDiastolicBP'", LineChartMetabolicView.class);
    target.lineChartMetabolicViewEmptyStomachBS = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewEmptyStomachBSForMetabolicManageFragment, "field 'lineChartMetabolicViewEmptyStomachBS'", LineChartMetabolicView.class);
    target.lineChartMetabolicViewWaist = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewWaistForMetabolicManageFragment, "field 'lineChartMetabolicViewWaist'", LineChartMetabolicView.class);
    target.lineChartMetabolicViewHDLCholesterol = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewHDLCholesterolForMetabolicManageFragment, "field 'lineChartMetabolicViewHDLCholesterol'", LineChartMetabolicView.class);
    target.lineChartMetabolicViewNeutralFats = Utils.findRequiredViewAsType(source, R.id.lineChartMetabolicViewNeutralFatsForMetabolicManageFragment, "field 'lineChartMetabolicViewNeutralFats'", LineChartMetabolicView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForMetabolicManageFragment, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForMetabolicManageFragment, "method 'onBackClick'");
    // Kept so unbind can remove the listener; the fragment has no field for this button.
    buttonBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MetabolicManageFragment target = this.target;
    // target is set to null right after this check, so any later call reaches this guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartMetabolicViewSystolicBP = null;
    target.lineChartMetabolicViewDiastolicBP = null;
    target.lineChartMetabolicViewEmptyStomachBS = null;
    target.lineChartMetabolicViewWaist = null;
    target.lineChartMetabolicViewHDLCholesterol = null;
    target.lineChartMetabolicViewNeutralFats = null;
    target.scrollView = null;

    // Removing the listener stops the button holding the fragment through the anonymous class
    // after unbind.
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
