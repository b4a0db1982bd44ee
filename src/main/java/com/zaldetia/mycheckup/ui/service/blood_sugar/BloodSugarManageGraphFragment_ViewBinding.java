/*
 * Connects BloodSugarManageGraphFragment to its inflated view by looking up nine views into the
 * fragment's fields: four period buttons, two charts, two average labels and the scroll view. No
 * click listeners are attached here, because the fragment sets its own period listeners in
 * onCreateView. unbind sets each of those fields to null and works only once, throwing if the
 * bindings were already cleared.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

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

public class BloodSugarManageGraphFragment_ViewBinding implements Unbinder {
  private BloodSugarManageGraphFragment target;

  @UiThread
  public BloodSugarManageGraphFragment_ViewBinding(BloodSugarManageGraphFragment target,
      View source) {
    // The fragment is kept only so that unbind can reach its fields later.
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws at bind time with
    // the field named in the message, so renaming an id in the layout fails here first.
    target.buttonAllDays = Utils.findRequiredViewAsType(source, R.id.buttonAllDaysForBloodSugarManageGraphFragment, "field 'buttonAllDays'", Button.class);
    target.button7Days = Utils.findRequiredViewAsType(source, R.id.button7DaysForBloodSugarManageGraphFragment, "field 'button7Days'", Button.class);
    target.button30Days = Utils.findRequiredViewAsType(source, R.id.button30DaysForBloodSugarManageGraphFragment, "field 'button30Days'", Button.class);
    target.button90Days = Utils.findRequiredViewAsType(source, R.id.button90DaysForBloodSugarManageGraphFragment, "field 'button90Days'", Button.class);
    target.lineChartDirectViewBefore = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewBeforeForBloodSugarManageGraphFragment, "field 'lineChartDirectViewBefore'", LineChartDirectView.class);
    target.lineChartDirectViewAfter = Utils.findRequiredViewAsType(source, R.id.lineChartDirectViewAfterForBloodSugarManageGraphFragment, "field 'lineChartDirectViewAfter'", LineChartDirectView.class);
    target.textViewBeforeAverage = Utils.findRequiredViewAsType(source, R.id.textViewBeforeAverageForBloodSugarManageGraphFragment, "field 'textViewBeforeAverage'", TextView.class);
    target.textViewAfterAverage = Utils.findRequiredViewAsType(source, R.id.textViewAfterAverageForBloodSugarManageGraphFragment, "field 'textViewAfterAverage'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForBloodSugarManageGraphFragment, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarManageGraphFragment target = this.target;
    // Because target is cleared before the fields are nulled, a second call is rejected instead of
    // repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAllDays = null;
    target.button7Days = null;
    target.button30Days = null;
    target.button90Days = null;
    target.lineChartDirectViewBefore = null;
    target.lineChartDirectViewAfter = null;
    target.textViewBeforeAverage = null;
    target.textViewAfterAverage = null;
    target.scrollView = null;
  }
}
