/*
 * Connects a BloodSugarManageListFragment to its inflated layout. The constructor finds the list
 * view and the PDF export button by id and stores both on the fragment. It sends button clicks to
 * onPdfClick and loads a row background drawable through the source view's context. unbind later
 * clears the two view fields and the button's listener, and it may run only once.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class BloodSugarManageListFragment_ViewBinding implements Unbinder {
    private BloodSugarManageListFragment target;

    /**
     * Holds the export button so unbind can detach its click listener from the same view.
     */
    private View view2131821268;

    @UiThread
    public BloodSugarManageListFragment_ViewBinding(final BloodSugarManageListFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails if the layout has no view with this id or the view is not a ListView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForBloodSugarManageListFragment, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.buttonExportPDFForBloodSugarManageListFragment, "field 'buttonExportPDF' and method 'onPdfClick'");
        target.buttonExportPDF = Utils.castView(view, R.id.buttonExportPDFForBloodSugarManageListFragment, "field 'buttonExportPDF'", Button.class);
        view2131821268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPdfClick();
            }
        });
        // Loaded from resources rather than found in the layout, so it needs no view id.
        target.drawableRow = ContextCompat.getDrawable(source.getContext(), R.drawable.background_report_result_list_child_row);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodSugarManageListFragment target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.buttonExportPDF = null;

        view2131821268.setOnClickListener(null);
        view2131821268 = null;
    }
}
