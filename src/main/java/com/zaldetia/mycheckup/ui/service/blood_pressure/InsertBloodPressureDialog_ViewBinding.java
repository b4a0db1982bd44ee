/*
 * Binds the manual blood pressure dialog's three input fields and its three clickable views. Both
 * cancel views call onBackClick, and the insert button calls onInsertClick. unbind reverses this
 * once, nulling the dialog's fields and removing the listeners from the clickable views kept here.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class InsertBloodPressureDialog_ViewBinding implements Unbinder {
    private InsertBloodPressureDialog target;

    private View view2131820920;
    private View view2131820924;
    private View view2131820925;

    @UiThread
    public InsertBloodPressureDialog_ViewBinding(InsertBloodPressureDialog target) {
        // For an activity the root is the window's decor view, so this form needs the content view
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsertBloodPressureDialog_ViewBinding(final InsertBloodPressureDialog target, View source) {
        this.target = target;

        View view;
        target.editTextSystolicBP = Utils.findRequiredViewAsType(source, R.id.editTextSystolicBPForDirectInsertBloodPressureDialog, "field 'editTextSystolicBP'", CustomHideHintEditText.class);
        target.editTextDiastolicBP = Utils.findRequiredViewAsType(source, R.id.editTextDiastolicBPForDirectInsertBloodPressureDialog, "field 'editTextDiastolicBP'", CustomHideHintEditText.class);
        target.editTextPulseRate = Utils.findRequiredViewAsType(source, R.id.editTextPulseRateForDirectInsertBloodPressureDialog, "field 'editTextPulseRate'", CustomHideHintEditText.class);
        // Both cancel views share onBackClick, which leads to onBackPressed and result 2000.
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForDirectInsertBloodPressureDialog, "method 'onBackClick'");
        view2131820920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCancelForDirectInsertBloodPressureDialog, "method 'onBackClick'");
        view2131820924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonInsertForDirectInsertBloodPressureDialog, "method 'onInsertClick'");
        view2131820925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInsertClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because the first call nulls target.
     */
    @Override
    @CallSuper
    public void unbind() {
        InsertBloodPressureDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextSystolicBP = null;
        target.editTextDiastolicBP = null;
        target.editTextPulseRate = null;

        // With their listeners removed, these views no longer reach the dialog through the
        // anonymous listeners that captured it.
        view2131820920.setOnClickListener(null);
        view2131820920 = null;
        view2131820924.setOnClickListener(null);
        view2131820924 = null;
        view2131820925.setOnClickListener(null);
        view2131820925 = null;
    }
}
