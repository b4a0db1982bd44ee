/*
 * Binds SelectDirectInsertDialog to its views. It assigns the two check box fields and attaches
 * debounced click listeners that send both cancel controls to onBackClick and the insert button to
 * onInsertClick. unbind clears the fields and listeners and may run only once.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class SelectDirectInsertDialog_ViewBinding implements Unbinder {
    private SelectDirectInsertDialog target;

    private View imageButtonCancelView;
    private View buttonCancelView;
    private View buttonInsertView;

    @UiThread
    public SelectDirectInsertDialog_ViewBinding(SelectDirectInsertDialog target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDirectInsertDialog_ViewBinding(final SelectDirectInsertDialog target, View source) {
        this.target = target;

        View view;

        // Only the check boxes are stored in fields. Their click handling is installed by the
        // dialog's own onCreate, not here, so unbind does not detach it.
        target.checkBoxItem = Utils.findRequiredViewAsType(source, R.id.checkBoxItemForSelectDirectInsertDialog, "field 'checkBoxItem'", CheckBox.class);
        target.checkBoxPhoto = Utils.findRequiredViewAsType(source, R.id.checkBoxPhotoForSelectDirectInsertDialog, "field 'checkBoxPhoto'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.imageButtonCancelForSelectDirectInsertDialog, "method 'onBackClick'");
        imageButtonCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        // This second cancel id reaches the same onBackClick as the image button. It is kept in
        // its own field so that unbind can detach it separately.
        view = Utils.findRequiredView(source, R.id.buttonCancelForSelectDirectInsertDialog, "method 'onBackClick'");
        buttonCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonInsertForSelectDirectInsertDialog, "method 'onInsertClick'");
        buttonInsertView = view;
        // The debounced listener keeps a quick double tap from running onInsertClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInsertClick();
            }
        });
    }

    @CallSuper @Override
    public void unbind() {
        SelectDirectInsertDialog target = this.target;
        // target is set to null right after this check, so a repeated unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBoxItem = null;
        target.checkBoxPhoto = null;

        // Each listener is removed before its view reference is dropped. The captured activity is
        // then no longer reachable through the buttons.
        imageButtonCancelView.setOnClickListener(null);
        imageButtonCancelView = null;

        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;

        buttonInsertView.setOnClickListener(null);
        buttonInsertView = null;
    }
}
