/*
 * Looks up the blood pressure monitor fragment's layouts, buttons and text views inside a given
 * root view, stores them in the fragment's fields, and wires five buttons to the fragment's click
 * methods. The constructor does all of this binding at once. unbind undoes it once: it nulls the
 * fragment's fields and removes the listeners. The five clickable views are also kept in this
 * object's own fields, because unbind still needs them after the fragment's fields are cleared.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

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

public class BloodPressureManageMonitorFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind nulls it, and that null is how a second unbind call
     * is detected.
     */
    private BloodPressureManageMonitorFragment target;

    /**
     * These clickable views are held here only so unbind can detach their listeners; each is set
     * in the constructor and nulled in unbind.
     */
    private View view2131821103;
    private View view2131821081;
    private View view2131821083;
    private View view2131821100;
    private View view2131821102;

    /**
     * Every lookup is required. ButterKnife's Utils throws IllegalStateException if an id is
     * absent from source or the view is not of the expected class, naming the field or method from
     * the description string. So the layout must hold all twenty views.
     */
    @UiThread
    public BloodPressureManageMonitorFragment_ViewBinding(final BloodPressureManageMonitorFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. Each is looked up as a plain View first, so the same
        // object can be cast into the field and also given a listener.
        View view;
        target.relativeLayoutInformation = Utils.findRequiredViewAsType(source, R.id.relativeLayoutInformationForBloodPressureManageMonitorFrgment, "field 'relativeLayoutInformation'", RelativeLayout.class);
        target.relativeLayoutResult = Utils.findRequiredViewAsType(source, R.id.relativeLayoutResultForBloodPressureManageMonitorFrgment, "field 'relativeLayoutResult'", RelativeLayout.class);
        target.linearLayoutResult = Utils.findRequiredViewAsType(source, R.id.linearLayoutResultForBloodPressureManageMonitorFrgment, "field 'linearLayoutResult'", LinearLayout.class);
        target.linearLayoutNoResult = Utils.findRequiredViewAsType(source, R.id.linearLayoutNoResultForBloodPressureManageMonitorFrgment, "field 'linearLayoutNoResult'", LinearLayout.class);
        target.linearLayoutDate = Utils.findRequiredViewAsType(source, R.id.linearLayoutDateForBloodPressureManageMonitorFrgment, "field 'linearLayoutDate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonManageMonitorForBloodPressureManageMonitorFrgment, "field 'buttonManage' and method 'onManageScaleClicked'");
        target.buttonManage = Utils.castView(view, R.id.buttonManageMonitorForBloodPressureManageMonitorFrgment, "field 'buttonManage'", Button.class);
        view2131821103 = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread has run its pending reset, so a fast double tap calls onManageScaleClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onManageScaleClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSupportDeviceForBloodPressureManageMonitorFragment, "field 'buttonSupportDevice' and method 'onSupportDeviceClicked'");
        target.buttonSupportDevice = Utils.castView(view, R.id.buttonSupportDeviceForBloodPressureManageMonitorFragment, "field 'buttonSupportDevice'", Button.class);
        view2131821081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSupportDeviceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRegistForBloodPressureManageMonitorFrgment, "field 'buttonRegist' and method 'onRegistClicked'");
        target.buttonRegist = Utils.castView(view, R.id.buttonRegistForBloodPressureManageMonitorFrgment, "field 'buttonRegist'", Button.class);
        view2131821083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRegistClicked();
            }
        });
        // The two image buttons pass the clicked view on to their handlers, unlike the three
        // buttons above, whose handlers take no argument.
        view = Utils.findRequiredView(source, R.id.imageButtonBeforeForBloodPressureManageMonitorFrgment, "field 'imageButtonBefore' and method 'onBeforeClicked'");
        target.imageButtonBefore = Utils.castView(view, R.id.imageButtonBeforeForBloodPressureManageMonitorFrgment, "field 'imageButtonBefore'", ImageButton.class);
        view2131821100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBeforeClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageButtonForwardForBloodPressureManageMonitorFrgment, "field 'imageButtonForward' and method 'onForwardClicked'");
        target.imageButtonForward = Utils.castView(view, R.id.imageButtonForwardForBloodPressureManageMonitorFrgment, "field 'imageButtonForward'", ImageButton.class);
        view2131821102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onForwardClicked(clickedView);
            }
        });
        // Display-only views are found and cast in one step with findRequiredViewAsType, since no
        // listener needs the raw View.
        target.textViewDateTime = Utils.findRequiredViewAsType(source, R.id.textViewDateTimeForBloodPressureManageMonitorFrgment, "field 'textViewDateTime'", TextView.class);
        target.textViewBloodPressureTitle = Utils.findRequiredViewAsType(source, R.id.textViewBloodPressureTitleForBloodPressureManageMonitorFrgment, "field 'textViewBloodPressureTitle'", TextView.class);
        target.textViewBloodPressure = Utils.findRequiredViewAsType(source, R.id.textViewBloodPressureForBloodPressureManageMonitorFrgment, "field 'textViewBloodPressure'", TextView.class);
        target.textViewSystolic = Utils.findRequiredViewAsType(source, R.id.textViewSystolicForBloodPressureManageMonitorFrgment, "field 'textViewSystolic'", TextView.class);
        target.textViewDiastolic = Utils.findRequiredViewAsType(source, R.id.textViewDiastolicForBloodPressureManageMonitorFrgment, "field 'textViewDiastolic'", TextView.class);
        target.textViewMeanArterial = Utils.findRequiredViewAsType(source, R.id.textViewMeanArteterialForBloodPressureManageMonitorFrgment, "field 'textViewMeanArterial'", TextView.class);
        target.textViewPulseRate = Utils.findRequiredViewAsType(source, R.id.textViewPulseRateForBloodPressureManageMonitorFrgment, "field 'textViewPulseRate'", TextView.class);
        target.textViewSystolicEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewSystolicEvaluationForBloodPressureManageMonitorFrgment, "field 'textViewSystolicEvaluation'", TextView.class);
        target.textViewDiastolicEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewDiastolicEvaluationForBloodPressureManageMonitorFrgment, "field 'textViewDiastolicEvaluation'", TextView.class);
        target.textViewMeanArterialEvaluation = Utils.findRequiredViewAsType(source, R.id.textViewMeanArterialEvaluationForBloodPressureManageMonitorFrgment, "field 'textViewMeanArterialEvaluation'", TextView.class);
    }

    /**
     * Runs at most once per binding; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the rest of this method still
        // reach the fragment, while any repeated call trips the guard.
        BloodPressureManageMonitorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so fragment code that touches them
        // after unbind gets a NullPointerException.
        target.relativeLayoutInformation = null;
        target.relativeLayoutResult = null;
        target.linearLayoutResult = null;
        target.linearLayoutNoResult = null;
        target.linearLayoutDate = null;
        target.buttonManage = null;
        target.buttonSupportDevice = null;
        target.buttonRegist = null;
        target.imageButtonBefore = null;
        target.imageButtonForward = null;
        target.textViewDateTime = null;
        target.textViewBloodPressureTitle = null;
        target.textViewBloodPressure = null;
        target.textViewSystolic = null;
        target.textViewDiastolic = null;
        target.textViewMeanArterial = null;
        target.textViewPulseRate = null;
        target.textViewSystolicEvaluation = null;
        target.textViewDiastolicEvaluation = null;
        target.textViewMeanArterialEvaluation = null;

        // Detaching the listeners means the views no longer hold the anonymous listeners, which
        // capture target and so reach the fragment.
        view2131821103.setOnClickListener(null);
        view2131821103 = null;
        view2131821081.setOnClickListener(null);
        view2131821081 = null;
        view2131821083.setOnClickListener(null);
        view2131821083 = null;
        view2131821100.setOnClickListener(null);
        view2131821100 = null;
        view2131821102.setOnClickListener(null);
        view2131821102 = null;
    }
}
