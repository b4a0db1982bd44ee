/*
 * Connects ReportResultItemFragment's annotated fields to views and resources found under a given
 * root view, and sends clicks on the expand button to onSpreadClick. The constructor looks up
 * required views by id; a missing view or one of the wrong type fails with a message naming the
 * field. It then attaches a debouncing click listener and resolves colours and drawables through
 * ContextCompat, using the root's context. unbind clears the view fields and the listener; a
 * second call throws. The colour and drawable fields stay set after unbind.
 */
package com.zaldetia.mycheckup.ui.service.report.result;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

public class ReportResultItemFragment_ViewBinding implements Unbinder
{
    private ReportResultItemFragment target;

    /**
     * Kept so that unbind can detach the click listener from this view.
     */
    private View imageButtonExpandView;

    @UiThread
    public ReportResultItemFragment_ViewBinding(final ReportResultItemFragment target, View source)
    {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForReportResultItemFragment, "field 'scrollView'", CustomVerticalScrollView.class);
        target.linearLayoutScroll = Utils.findRequiredViewAsType(source, R.id.linearLayoutForReportResultItemFragment, "field 'linearLayoutScroll'", LinearLayout.class);
        
        view = Utils.findRequiredView(source, R.id.imageButtonExpandForReportResultItemFragment, "field 'imageButtonExpand' and method 'onSpreadClick'");
        target.imageButtonExpand = Utils.castView(view, R.id.imageButtonExpandForReportResultItemFragment, "field 'imageButtonExpand'", ImageButton.class);
        imageButtonExpandView = view;
        // ButterKnife's debouncing listener ignores a repeated click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSpreadClick();
            }
        });

        // Resources are resolved through the root view's context, so they follow that context's
        // theme and configuration.
        Context context = source.getContext();
        target.nColorNormal = ContextCompat.getColor(context, R.color.colorText);
        target.nColorHigh = ContextCompat.getColor(context, R.color.colorResultPointHigh);
        target.nColorLow = ContextCompat.getColor(context, R.color.colorResultPointRow);
        target.nColorListCollapsed = ContextCompat.getColor(context, R.color.colorText);
        target.nColorListExpended = ContextCompat.getColor(context, R.color.colorListExpended);

        target.drawableOpen = ContextCompat.getDrawable(context, R.drawable.button_report_result_open);
        target.drawableClose = ContextCompat.getDrawable(context, R.drawable.button_report_result_close);
        target.drawableExpand = ContextCompat.getDrawable(context, R.drawable.button_report_result_expand);
        target.drawableCollapse = ContextCompat.getDrawable(context, R.drawable.button_report_result_collapse);
        target.drawableBackgroundGroup = ContextCompat.getDrawable(context, R.drawable.background_report_result_list_group);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportResultItemFragment target = this.target;
        // A second unbind fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.linearLayoutScroll = null;
        target.imageButtonExpand = null;

        imageButtonExpandView.setOnClickListener(null);
        imageButtonExpandView = null;
    }
}
