/*
 * Binds the DialogCouponInfo fields to its views. The binder looks up the pager and the stepper by
 * id in the given source view, assigns them to the activity, and attaches a click listener that
 * calls onBackClicked on the cancel button. unbind reverses this and may run only once.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;

public class DialogCouponInfo_ViewBinding implements Unbinder {
    private DialogCouponInfo target;

    private View imageButtonCancelView;

    @UiThread
    public DialogCouponInfo_ViewBinding(DialogCouponInfo target) {
        // Without an explicit source view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogCouponInfo_ViewBinding(final DialogCouponInfo target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForDialogCouponInfo, "field 'viewPager'", ViewPager.class);
        target.stepperIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicatorForDialogCouponInfo, "field 'stepperIndicator'", StepperIndicator.class);

        // A required lookup fails immediately if the id is absent from the source view.
        imageButtonCancelView = Utils.findRequiredView(source, R.id.imageButtonCancelForDialogCouponInfo, "method 'onBackClicked'");
        // Rapid repeated taps are collapsed into one call to onBackClicked.
        imageButtonCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogCouponInfo target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the other fields means a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.viewPager = null;
        target.stepperIndicator = null;

        imageButtonCancelView.setOnClickListener(null);
        imageButtonCancelView = null;
    }
}
