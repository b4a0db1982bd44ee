/*
 * Binds a WeightManageGraphFragment to its view by looking up each of the fragment's eight bound
 * views by id and storing it in the matching field; unbind sets them all back to null. No click
 * handlers are attached here, since the fragment sets its own listeners on the period buttons.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.service.graph.LineChartDirectView;

public class WeightManageGraphFragment_ViewBinding implements Unbinder {
  private WeightManageGraphFragment target;

  @UiThread
  public WeightManageGraphFragment_ViewBinding(WeightManageGraphFragment target, View source) {
    // Kept so unbind can reach the fragment later; unbind sets it to null to mark the binding as
    // cleared.
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.buttonAllDays = Utils.findRequiredViewAsType(source, R.id.buttonAllDaysForWeightManageGraphFragment, "field 'buttonAllDays'", Button.class);
    target.button7Days = Utils.findRequiredViewAsType(source, R.id.button7DaysForWeightManageGraphFragment, "field 'button7Days'", Button.class);
    target.button30Days = Utils.findRequiredViewAsType(source, R.id.button30DaysForWeightManageGraphFragment, "field 'button30Days'", Button.class);
    target.button90Days = Utils.findRequiredViewAsType(source, R.id.button90DaysForWeightManageGraphFragment, "field 'button90Days'", Button.class);
    target.lineChartDirectView = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewForWeightManageGraphFragment, "field 'lineChartDirectView'", LineChartDirectView.class);
    target.textViewWeightAverage = Utils.findRequiredViewAsType(source, R.id.textViewWeightAverageForWeightManageGraphFragment, "field 'textViewWeightAverage'", TextView.class);
    target.textViewBMIAverage = Utils.findRequiredViewAsType(source, R.id.textViewBMIAverageForWeightManageGraphFragment, "field 'textViewBMIAverage'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForWeightManageGraphFragment, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightManageGraphFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAllDays = null;
    target.button7Days = null;
    target.button30Days = null;
    target.button90Days = null;
    target.lineChartDirectView = null;
    target.textViewWeightAverage = null;
    target.textViewBMIAverage = null;
    target.scrollView = null;
  }
}
