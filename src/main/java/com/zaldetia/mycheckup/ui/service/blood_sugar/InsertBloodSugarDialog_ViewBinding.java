/*
 * Connects an InsertBloodSugarDialog to the views in its window. It stores the two radio buttons
 * and the value field on the activity and wires five click listeners. The radio buttons go to
 * onClick, the image and text cancel controls go to onBackClick, and the insert button goes to
 * onInsertClick. unbind reverses this by clearing the fields and detaching each listener, and it
 * may run only once.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class InsertBloodSugarDialog_ViewBinding implements Unbinder {
    private InsertBloodSugarDialog target;

    /**
     * Each clicked view is held here so unbind can remove its listener.
     */
    private View view2131820927;
    private View view2131820931;
    private View view2131820928;
    private View view2131820929;
    private View view2131820932;

    @UiThread
    public InsertBloodSugarDialog_ViewBinding(InsertBloodSugarDialog target) {
        // For an activity, the search root is the window's decor view, which contains the layout
        // set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsertBloodSugarDialog_ViewBinding(final InsertBloodSugarDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.checkBoxBeforeForDirectInsertBloodSugarDialog, "field 'checkBoxBefore' and method 'onClick'");
        target.checkBoxBefore = Utils.castView(view, R.id.checkBoxBeforeForDirectInsertBloodSugarDialog, "field 'checkBoxBefore'", RadioButton.class);
        view2131820928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onClick can compare it with each radio button.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBoxAfterForDirectInsertBloodSugarDialog, "field 'checkBoxAfter' and method 'onClick'");
        target.checkBoxAfter = Utils.castView(view, R.id.checkBoxAfterForDirectInsertBloodSugarDialog, "field 'checkBoxAfter'", RadioButton.class);
        view2131820929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The value field gets no listener here; the activity adds its own text watcher in
        // onCreate.
        target.editTextBS = Utils.findRequiredViewAsType(source, R.id.editTextBSForDirectInsertBloodSugarDialog, "field 'editTextBS'", CustomHideHintEditText.class);
        // Both cancel controls are looked up only to attach a listener and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForDirectInsertBloodSugarDialog, "method 'onBackClick'");
        view2131820927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCancelForDirectInsertBloodSugarDialog, "method 'onBackClick'");
        view2131820931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The insert button only forwards the click; the range checks and the save happen in
        // onInsertClick.
        view = Utils.findRequiredView(source, R.id.buttonInsertForDirectInsertBloodSugarDialog, "method 'onInsertClick'");
        view2131820932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsertClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InsertBloodSugarDialog target = this.target;
        // Guards against a second call, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBoxBefore = null;
        target.checkBoxAfter = null;
        target.editTextBS = null;

        // Each held view loses its listener so later clicks no longer reach the activity.
        view2131820928.setOnClickListener(null);
        view2131820928 = null;
        view2131820929.setOnClickListener(null);
        view2131820929 = null;
        view2131820927.setOnClickListener(null);
        view2131820927 = null;
        view2131820931.setOnClickListener(null);
        view2131820931 = null;
        view2131820932.setOnClickListener(null);
        view2131820932 = null;
    }
}
