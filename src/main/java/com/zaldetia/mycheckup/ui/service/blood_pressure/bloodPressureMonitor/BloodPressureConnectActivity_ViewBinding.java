/*
 * Looks up the activity's views by id, stores them in its fields and routes clicks on the back,
 * add and support-device views to the matching activity methods. The one-argument constructor
 * searches from the window's decor view, while the two-argument one takes any root view. The
 * binding keeps the target and the three clicked views until unbind, which nulls the activity's
 * fields, detaches the listeners and may be called only once.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure.bloodPressureMonitor;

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

import com.zaldetia.mycheckup.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the views and click handlers of BloodPressureConnectActivity.
 */

public class BloodPressureConnectActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared, which unbind checks before doing
     * anything.
     */
    private BloodPressureConnectActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners.
     */
    private View view2131820768;
    private View view2131820769;
    private View view2131820771;

    @UiThread
    public BloodPressureConnectActivity_ViewBinding(BloodPressureConnectActivity target) {
        // Searching from the decor view lets any id in the activity's content be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloodPressureConnectActivity_ViewBinding(final BloodPressureConnectActivity target, View source) {
        this.target = target;

        // Fully qualified: this package has its own Utils class
        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method in that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.buttonBackforBleConnectActivity, "field 'buttonBack' and method 'onBackClicked'");
        target.buttonBack = butterknife.internal.Utils.castView(view, R.id.buttonBackforBleConnectActivity, "field 'buttonBack'", Button.class);
        view2131820768 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imageButtonAddforBleConnectActivity, "field 'imageButtonAdd' and method 'onAddClicked'");
        target.imageButtonAdd = butterknife.internal.Utils.castView(view, R.id.imageButtonAddforBleConnectActivity, "field 'imageButtonAdd'", ImageButton.class);
        view2131820769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClicked();
            }
        });
        // These four views only fill fields and get no click handler, so the lookup and the cast
        // happen in one call.
        target.circularProgressView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.circularProgressViewforBleConnectActivity, "field 'circularProgressView'", CircularProgressView.class);
        target.linearLayoutProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressforBleConnectActivity, "field 'linearLayoutProgress'", LinearLayout.class);
        target.relativeLayoutList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relativeLayoutListforBleConnectActivity, "field 'relativeLayoutList'", RelativeLayout.class);
        target.progressMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textViewMessageforBleConnectActivity, "field 'progressMessage'", TextView.class);
        // This view is not stored on the activity; its only role is to forward clicks to
        // onSupportDeviceClicked.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.buttonSupportDeviceforBleConnectActivity, "method 'onSupportDeviceClicked'");
        view2131820771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSupportDeviceClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BloodPressureConnectActivity target = this.target;
        // A second unbind, or an unbind after a failed bind, ends here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonBack = null;
        target.imageButtonAdd = null;
        target.circularProgressView = null;
        target.linearLayoutProgress = null;
        target.relativeLayoutList = null;
        target.progressMessage = null;

        // The anonymous listeners capture target, so removing them stops these views from holding
        // on to the activity.
        view2131820768.setOnClickListener(null);
        view2131820768 = null;
        view2131820769.setOnClickListener(null);
        view2131820769 = null;
        view2131820771.setOnClickListener(null);
        view2131820771 = null;
    }
}
