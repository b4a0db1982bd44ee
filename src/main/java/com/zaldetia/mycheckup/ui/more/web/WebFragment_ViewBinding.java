/*
 * Binds the web fragment's title and web view fields and its back button from a given root view
 * using ButterKnife, and clears them in unbind. The fragment binds against its inflated view, so
 * binding must happen before onCreateView reads textViewTitle or customWebView.
 */
package com.zaldetia.mycheckup.ui.more.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;

public class WebFragment_ViewBinding implements Unbinder
{
    private WebFragment target;
    private View view2131821189;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view found is not of the given
        // type.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForMoreWebFragment, "field 'textViewTitle'", TextView.class);
        target.customWebView = Utils.findRequiredViewAsType(source, R.id.webViewForMoreWebFragment, "field 'customWebView'", CustomWebView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.buttonBackForMoreWebFragment, "method 'onClick'");
        view2131821189 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, any later use of them on the fragment throws
        // NullPointerException.
        target.textViewTitle = null;
        target.customWebView = null;

        view2131821189.setOnClickListener(null);
        view2131821189 = null;
    }
}
