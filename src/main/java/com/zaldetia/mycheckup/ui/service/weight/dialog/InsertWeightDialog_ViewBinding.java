/*
 * Binds InsertWeightDialog's views. The constructor stores the height and weight fields in the
 * target and attaches debouncing click listeners to three views. Two cancel views call onClick
 * with the clicked view, and the insert button calls onInsertClick. unbind clears the field
 * references and removes every listener. A second call to unbind throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class InsertWeightDialog_ViewBinding implements Unbinder {
    private InsertWeightDialog target;

    private View view2131820949;
    private View view2131820952;
    private View view2131820953;

    @UiThread
    public InsertWeightDialog_ViewBinding(InsertWeightDialog target) {
        // Searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InsertWeightDialog_ViewBinding(final InsertWeightDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if either field is missing from the layout or is not a
        // CustomHideHintEditText.
        target.editTextHeight = Utils.findRequiredViewAsType(source, R.id.editTextHeightForDirectInsertWeightDialog, "field 'editTextHeight'", CustomHideHintEditText.class);
        target.editTextWeight = Utils.findRequiredViewAsType(source, R.id.editTextWeightForDirectInsertWeightDialog, "field 'editTextWeight'", CustomHideHintEditText.class);
        // The first of the two cancel views. Both share the one onClick handler, which receives
        // the clicked view as p0.
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForDirectInsertWeightDialog, "method 'onClick'");
        view2131820949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCancelForDirectInsertWeightDialog, "method 'onClick'");
        view2131820952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the insert button reaches onInsertClick and its validation.
        view = Utils.findRequiredView(source, R.id.buttonInsertForDirectInsertWeightDialog, "method 'onInsertClick'");
        view2131820953 = view;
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
        InsertWeightDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail fast instead of clearing the
        // bindings twice.
        this.target = null;

        target.editTextHeight = null;
        target.editTextWeight = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing at the cleared target.
        view2131820949.setOnClickListener(null);
        view2131820949 = null;
        view2131820952.setOnClickListener(null);
        view2131820952 = null;
        view2131820953.setOnClickListener(null);
        view2131820953 = null;
    }
}
