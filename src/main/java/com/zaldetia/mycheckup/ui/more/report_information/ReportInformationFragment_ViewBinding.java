/*
 * Connects the fragment's list field and back-button click to the inflated layout. The constructor
 * finds both required views and sends debounced back-button clicks to onBackClicked. unbind clears
 * the field and the listener, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.more.report_information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ReportInformationFragment_ViewBinding implements Unbinder {
    private ReportInformationFragment target;

    /**
     * Keeps a reference to the back button so unbind can remove its click listener.
     */
    private View view2131821452;

    @UiThread
    public ReportInformationFragment_ViewBinding(final ReportInformationFragment target, View source) {
        this.target = target;

        View view;
        target.expandableListViewGroup = Utils.findRequiredViewAsType(source, R.id.expandableListViewGroupForReportInformationFragment, "field 'expandableListViewGroup'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.buttonBackForReportInformationFragment, "method 'onBackClicked'");
        view2131821452 = view;
        // Ignores rapid repeated clicks before calling the fragment's back handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null marks this binding as cleared, so a second unbind hits the
        // exception above.
        this.target = null;

        target.expandableListViewGroup = null;

        view2131821452.setOnClickListener(null);
        view2131821452 = null;
    }
}
