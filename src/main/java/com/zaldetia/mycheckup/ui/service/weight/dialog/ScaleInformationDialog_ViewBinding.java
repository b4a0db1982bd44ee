/*
 * Binds ScaleInformationDialog's views. It finds the WebView in the given root view, stores it in
 * the target's webView field and routes clicks on the back button to onViewClicked through a
 * debouncing listener. unbind clears the field and the listener. A second call to unbind throws
 * IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ScaleInformationDialog_ViewBinding implements Unbinder {
    private ScaleInformationDialog target;

    private View view2131821022;

    @UiThread
    public ScaleInformationDialog_ViewBinding(ScaleInformationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScaleInformationDialog_ViewBinding(final ScaleInformationDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the WebView id is missing or the view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewForScaleInformationDialog, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.buttonBackForScaleInformationDialog, "method 'onViewClicked'");
        view2131821022 = view;
        // Repeat taps are ignored until the main thread has handled the current click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleInformationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Removing the listener keeps the button from holding the cleared target.
        view2131821022.setOnClickListener(null);
        view2131821022 = null;
    }
}
