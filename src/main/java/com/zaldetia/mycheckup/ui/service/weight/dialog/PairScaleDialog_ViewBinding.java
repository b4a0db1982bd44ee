/*
 * Binds PairScaleDialog's views. The constructor stores eight views in the target's fields. Three
 * of them, the support-device button, the back button and the add button, also get debouncing
 * click listeners that call onSupportDeviceClicked, onBackClicked and onAddClicked. Each clickable
 * view is kept in its own field here so that unbind can later remove its listener. unbind nulls
 * every target field and listener. A second call to unbind throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PairScaleDialog_ViewBinding implements Unbinder {
    private PairScaleDialog target;

    private View view2131820984;
    private View view2131820979;
    private View view2131820980;

    @UiThread
    public PairScaleDialog_ViewBinding(PairScaleDialog target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PairScaleDialog_ViewBinding(final PairScaleDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is missing from the layout
        // or the view has another type.
        target.relativeLayoutList = Utils.findRequiredViewAsType(source, R.id.relativeLayoutListForPairScaleDialog, "field 'relativeLayoutList'", RelativeLayout.class);
        target.listViewDevice = Utils.findRequiredViewAsType(source, R.id.listViewDeviceForPairScaleDialog, "field 'listViewDevice'", ListView.class);
        // This view is both stored in a field and given a click handler. It is first found as a
        // plain View and then cast, and castView fails if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.buttonSupportDeviceForPairScaleDialog, "field 'buttonSupportDevice' and method 'onSupportDeviceClicked'");
        target.buttonSupportDevice = Utils.castView(view, R.id.buttonSupportDeviceForPairScaleDialog, "field 'buttonSupportDevice'", Button.class);
        view2131820984 = view;
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // current one, so one tap starts one support-device action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSupportDeviceClicked();
            }
        });
        target.linearLayoutProgress = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressForPairScaleDialog, "field 'linearLayoutProgress'", LinearLayout.class);
        target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.circularProgressViewForPairScaleDialog, "field 'circularProgressView'", CircularProgressView.class);
        target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessageForPairScaleDialog, "field 'textViewMessage'", TextView.class);
        // The back button is also both a Button field and a click source, and its clicks go to
        // onBackClicked.
        view = Utils.findRequiredView(source, R.id.buttonBackForPairScaleDialog, "field 'buttonBack' and method 'onBackClicked'");
        target.buttonBack = Utils.castView(view, R.id.buttonBackForPairScaleDialog, "field 'buttonBack'", Button.class);
        view2131820979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        // The add control must be an ImageButton; its clicks go to onAddClicked.
        view = Utils.findRequiredView(source, R.id.imageButtonAddForPairScaleDialog, "field 'imageButtonAdd' and method 'onAddClicked'");
        target.imageButtonAdd = Utils.castView(view, R.id.imageButtonAddForPairScaleDialog, "field 'imageButtonAdd'", ImageButton.class);
        view2131820980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PairScaleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws instead of touching views that were
        // already released.
        this.target = null;

        // All eight view fields are nulled, including the three that also carry listeners.
        target.relativeLayoutList = null;
        target.listViewDevice = null;
        target.buttonSupportDevice = null;
        target.linearLayoutProgress = null;
        target.circularProgressView = null;
        target.textViewMessage = null;
        target.buttonBack = null;
        target.imageButtonAdd = null;

        // Listeners are removed from the three stored clickable views so they no longer reference
        // the target.
        view2131820984.setOnClickListener(null);
        view2131820984 = null;
        view2131820979.setOnClickListener(null);
        view2131820979 = null;
        view2131820980.setOnClickListener(null);
        view2131820980 = null;
    }
}
