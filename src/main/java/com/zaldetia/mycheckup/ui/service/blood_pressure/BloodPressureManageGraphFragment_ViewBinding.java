/*
 * Finds the graph fragment's period buttons, its systolic, diastolic and pulse line charts, its
 * two average text views, its scroll view and two linear layouts in the given root view, and
 * assigns each to the matching fragment field. unbind nulls those same fields so the fragment
 * stops holding views after its layout is gone. Build one instance per inflated view, and call
 * unbind at most once, because a second call throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.service.graph.LineChartDirectView;

public class BloodPressureManageGraphFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; nulling it in unbind is how a repeated unbind is
   * detected.
   */
  private BloodPressureManageGraphFragment target;

  @UiThread
  public BloodPressureManageGraphFragment_ViewBinding(BloodPressureManageGraphFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a Button,
    // and the quoted string names the field in that error message.
    target.buttonAllDays = Utils.findRequiredViewAsType(source, R.id.buttonAllDaysForBloodPressureManageGraphFragment, "field 'buttonAllDays'", Button.class);
    target.button7Days = Utils.findRequiredViewAsType(source, R.id.button7DaysForBloodPressureManageGraphFragment, "field 'button7Days'", Button.class);
    target.button30Days = Utils.findRequiredViewAsType(source, R.id.button30DaysForBloodPressureManageGraphFragment, "field 'button30Days'", Button.class);
    target.button90Days = Utils.findRequiredViewAsType(source, R.id.button90DaysForBloodPressureManageGraphFragment, "field 'button90Days'", Button.class);
    target.lineChartDirectViewSystolic = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewSystolicForBloodPressureManageGraphFragment, "field 'lineChartDirectViewSystolic'", LineChartDirectView.class);
    target.lineChartDirectViewDiastolic = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewDiastolicForBloodPressureManageGraphFragment, "field 'lineChartDirectViewDiastolic'", LineChartDirectView.class);
    target.lineChartDirectViewPulse = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewPulseForBloodPressureManageGraphFragment, "field 'lineChartDirectViewPulse'", LineChartDirectView.class);
    target.textViewBloodPressureAverage = Utils.findRequiredViewAsType(source, R.id.textViewBloodPressureAverageForBloodPressureManageGraphFragment, "field 'textViewBloodPressureAverage'", TextView.class);
    target.textViewPulseRateAverage = Utils.findRequiredViewAsType(source, R.id.textViewPulseRateAverageForBloodPressureManageGraphFragment, "field 'textViewPulseRateAverage'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForBloodPressureManageGraphFragment, "field 'scrollView'", ScrollView.class);
    // Field names are matched exactly as the fragment declares them, including their spelling.
    target.linearLayoutBloodPRessureAverage = Utils.findRequiredViewAsType(source, R.id.linearLayoutBloodPressureAverageForBloodPressureManageGraphFragment, "field 'linearLayoutBloodPRessureAverage'", LinearLayout.class);
    target.linearLayoutPusleRateAverage = Utils.findRequiredViewAsType(source, R.id.linearLayoutPulseRateAverageForBloodPressureManageGraphFragment, "field 'linearLayoutPusleRateAverage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureManageGraphFragment target = this.target;
    // Guards against a second unbind, which would otherwise run on a fragment that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the fragment either.
    this.target = null;

    // Nulling every bound view lets the old view tree be garbage collected while the fragment
    // instance lives on.
    target.buttonAllDays = null;
    target.button7Days = null;
    target.button30Days = null;
    target.button90Days = null;
    target.lineChartDirectViewSystolic = null;
    target.lineChartDirectViewDiastolic = null;
    target.lineChartDirectViewPulse = null;
    target.textViewBloodPressureAverage = null;
    target.textViewPulseRateAverage = null;
    target.scrollView = null;
    target.linearLayoutBloodPRessureAverage = null;
    target.linearLayoutPusleRateAverage = null;
  }
}
