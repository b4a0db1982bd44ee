/*
 * Wires WeightManageScaleFragment's layout to its fields and click handlers. The constructor looks
 * up each required view by id and casts it to its field type. It attaches debounced listeners that
 * pass the clicked view to onBeforeClicked and onForwardClicked, and call onManageScaleClicked,
 * onRegistClicked and onSupportDeviceClicked with no argument. The clickable views are also kept
 * here so unbind can detach their listeners. unbind then nulls the target's view fields and throws
 * if called again.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class WeightManageScaleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is null after unbind, which is how a repeated call is
   * detected.
   */
  private WeightManageScaleFragment target;

  /**
   * Held only so unbind can remove its click listener; the same applies to the four view fields
   * below.
   */
  private View imageButtonBeforeView;

  private View imageButtonForwardView;

  private View buttonManageView;

  private View buttonRegistView;

  /**
   * The support device button has no field on the fragment, so this is the only reference to it.
   */
  private View buttonSupportDeviceView;

  @UiThread
  public WeightManageScaleFragment_ViewBinding(final WeightManageScaleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has another type. A layout change therefore shows up at bind time rather
    // than later as a null field.
    target.relativeLayoutInformation = Utils.findRequiredViewAsType(source, R.id.relativeLayoutInformationForWeightManagerScaleFragment, "field 'relativeLayoutInformation'", RelativeLayout.class);
    target.relativeLayoutResult = Utils.findRequiredViewAsType(source, R.id.relativeLayoutResultForWeightManagerScaleFragment, "field 'relativeLayoutResult'", RelativeLayout.class);
    target.textViewDateTime = Utils.findRequiredViewAsType(source, R.id.textViewDateTimeForWeightManageScaleFragment, "field 'textViewDateTime'", TextView.class);
    target.textViewWeightTitle = Utils.findRequiredViewAsType(source, R.id.textViewWeightTitleForWeightManageScaleFragment, "field 'textViewWeightTitle'", TextView.class);
    target.textViewWeight = Utils.findRequiredViewAsType(source, R.id.textViewWeightForWeightManageScaleFragment, "field 'textViewWeight'", TextView.class);
    target.textViewWeightEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewWeightEvaluationForWeightManageScaleFragment, "field 'textViewWeightEvaluation'", TextView.class);
    target.textViewBodyFat = Utils.findRequiredViewAsType(source, R.id.textViewBodyFatForWeightManageScaleFragment, "field 'textViewBodyFat'", TextView.class);
    target.textViewBodyFatEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewBodyFatEvaluationForWeightManageScaleFragment, "field 'textViewBodyFatEvaluation'", TextView.class);
    target.textViewBodyWater = Utils.findRequiredViewAsType(source, R.id.textViewBodyWaterForWeightManageScaleFragment, "field 'textViewBodyWater'", TextView.class);
    target.textViewBodyWaterEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewBodyWaterEvaluationForWeightManageScaleFragment, "field 'textViewBodyWaterEvaluation'", TextView.class);
    target.textViewMuscleMass = Utils.findRequiredViewAsType(source, R.id.textViewMuscleMassForWeightManageScaleFragment, "field 'textViewMuscleMass'", TextView.class);
    target.textViewMuscleMassEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewMuscleMassEvaluationForWeightManageScaleFragment, "field 'textViewMuscleMassEvaluation'", TextView.class);
    target.textViewBoneDensity = Utils.findRequiredViewAsType(source, R.id.textViewBoneDensityForWeightManageScaleFragment, "field 'textViewBoneDensity'", TextView.class);
    target.textViewBoneDensityEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewBoneDensityEvaluationForWeightManageScaleFragment, "field 'textViewBoneDensityEvaluation'", TextView.class);
    target.textViewBasalMetabolism = Utils.findRequiredViewAsType(source, R.id.textViewBasalMetabolismForWeightManageScaleFragment, "field 'textViewBasalMetabolism'", TextView.class);
    // Views that are both fields and click targets are found once with findRequiredView and then
    // cast. The same view ends up in the fragment field and in imageButtonBeforeView.
    view = Utils.findRequiredView(source, R.id.imageButtonBeforeForWeightManageScaleFragment, "field 'imageButtonBefore' and method 'onBeforeClicked'");
    target.imageButtonBefore = Utils.castView(view, R.id.imageButtonBeforeForWeightManageScaleFragment, "field 'imageButtonBefore'", ImageButton.class);
    imageButtonBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed on, so onBeforeClicked receives the button itself.
        target.onBeforeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonForwardForWeightManageScaleFragment, "field 'imageButtonForward' and method 'onForwardClicked'");
    target.imageButtonForward = Utils.castView(view, R.id.imageButtonForwardForWeightManageScaleFragment, "field 'imageButtonForward'", ImageButton.class);
    imageButtonForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same as the before button: onForwardClicked gets the clicked view.
        target.onForwardClicked(p0);
      }
    });
    target.linearLayoutResult = Utils.findRequiredViewAsType(source, R.id.linearLayoutResultForWeightManageScaleFragment, "field 'linearLayoutResult'", LinearLayout.class);
    target.linearLayoutNoResult = Utils.findRequiredViewAsType(source, R.id.linearLayoutNoResultForWeightManageScaleFragment, "field 'linearLayoutNoResult'", LinearLayout.class);
    target.linearLayoutDate = Utils.findRequiredViewAsType(source, R.id.linearLayoutDateForWeightManageScaleFragment, "field 'linearLayoutDate'", LinearLayout.class);
    // buttonManage follows the same find, cast and listen pattern, but its handler takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.buttonManageScaleForWeightManagerScaleFragment, "field 'buttonManage' and method 'onManageScaleClicked'");
    target.buttonManage = Utils.castView(view, R.id.buttonManageScaleForWeightManagerScaleFragment, "field 'buttonManage'", Button.class);
    buttonManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageScaleClicked();
      }
    });
    target.textViewInformation = Utils.findRequiredViewAsType(source, R.id.textViewInformationForWeightManageScaleFragment, "field 'textViewInformation'", TextView.class);
    // buttonRegist is bound like buttonManage; onRegistClicked also takes no arguments.
    view = Utils.findRequiredView(source, R.id.buttonRegistForWeightManagerScaleFragment, "field 'buttonRegist' and method 'onRegistClicked'");
    target.buttonRegist = Utils.castView(view, R.id.buttonRegistForWeightManagerScaleFragment, "field 'buttonRegist'", Button.class);
    buttonRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistClicked();
      }
    });
    // Only a method is bound here. The lookup description names no field, and the view is held
    // only in buttonSupportDeviceView.
    view = Utils.findRequiredView(source, R.id.buttonSupportDeviceForWeightManagerScaleFragment, "method 'onSupportDeviceClicked'");
    buttonSupportDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportDeviceClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightManageScaleFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call throws at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each fragment view field set in the constructor is nulled, dropping the fragment's
    // references to the views.
    target.relativeLayoutInformation = null;
    target.relativeLayoutResult = null;
    target.textViewDateTime = null;
    target.textViewWeightTitle = null;
    target.textViewWeight = null;
    target.textViewWeightEvaluation = null;
    target.textViewBodyFat = null;
    target.textViewBodyFatEvaluation = null;
    target.textViewBodyWater = null;
    target.textViewBodyWaterEvaluation = null;
    target.textViewMuscleMass = null;
    target.textViewMuscleMassEvaluation = null;
    target.textViewBoneDensity = null;
    target.textViewBoneDensityEvaluation = null;
    target.textViewBasalMetabolism = null;
    target.imageButtonBefore = null;
    target.imageButtonForward = null;
    target.linearLayoutResult = null;
    target.linearLayoutNoResult = null;
    target.linearLayoutDate = null;
    target.buttonManage = null;
    target.textViewInformation = null;
    target.buttonRegist = null;

    // Listeners are removed from the held views so they no longer call into the fragment after
    // unbind.
    imageButtonBeforeView.setOnClickListener(null);
    imageButtonBeforeView = null;
    imageButtonForwardView.setOnClickListener(null);
    imageButtonForwardView = null;
    buttonManageView.setOnClickListener(null);
    buttonManageView = null;
    buttonRegistView.setOnClickListener(null);
    buttonRegistView = null;
    // buttonSupportDeviceView has no fragment field, so it is cleared only here.
    buttonSupportDeviceView.setOnClickListener(null);
    buttonSupportDeviceView = null;
  }
}
