/*
 * Connects a BloodSugarCardFragment to its inflated view. It finds the two text views by id and
 * stores them on the fragment. The add and more buttons forward clicks to onAddClick and
 * onMoreClick through debouncing listeners. unbind undoes each step and may run only once.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class BloodSugarCardFragment_ViewBinding implements Unbinder {
    private BloodSugarCardFragment target;

    /**
     * The two buttons are held only so unbind can clear their listeners.
     */
    private View view2131821276;
    private View view2131821275;

    @UiThread
    public BloodSugarCardFragment_ViewBinding(final BloodSugarCardFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the id is missing from the view or names a view of another type.
        target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textViewFirstForServiceCardBloodSugarFragment, "field 'textViewFirst'", TextView.class);
        target.textViewSecond = Utils.findRequiredViewAsType(source, R.id.textViewSecondForServiceCardBloodSugarFragment, "field 'textViewSecond'", TextView.class);
        // The add button is not stored on the fragment; it only needs a click listener.
        view = Utils.findRequiredView(source, R.id.buttonAddForServiceCardBloodSugarFragment, "method 'onAddClick'");
        view2131821276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMoreForServiceCardBloodSugarFragment, "method 'onMoreClick'");
        view2131821275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodSugarCardFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewFirst = null;
        target.textViewSecond = null;

        // Each held button loses its listener and reference so it no longer calls into the
        // fragment.
        view2131821276.setOnClickListener(null);
        view2131821276 = null;
        view2131821275.setOnClickListener(null);
        view2131821275 = null;
    }
}
