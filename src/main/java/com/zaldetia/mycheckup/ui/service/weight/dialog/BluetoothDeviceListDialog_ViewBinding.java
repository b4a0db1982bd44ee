/*
 * Binds BluetoothDeviceListDialog's views. It finds the WebView in the given root view, stores it
 * in the target's webView field and routes clicks on the back button to onViewClicked. unbind
 * clears those references and removes the listener. Calling unbind a second time throws
 * IllegalStateException because target is already null.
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

public class BluetoothDeviceListDialog_ViewBinding implements Unbinder {
    private BluetoothDeviceListDialog target;

    private View view2131820907;

    @UiThread
    public BluetoothDeviceListDialog_ViewBinding(BluetoothDeviceListDialog target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BluetoothDeviceListDialog_ViewBinding(final BluetoothDeviceListDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the view is missing or has the wrong type, so a layout
        // change fails at bind time rather than later.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewForBluetoothDeviceListDialog, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.buttonBackForBluetoothDeviceListDialog, "method 'onViewClicked'");
        view2131820907 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not run onViewClicked twice.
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
        BluetoothDeviceListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        // Removing the listener stops the button from keeping a reference to the cleared target.
        view2131820907.setOnClickListener(null);
        view2131820907 = null;
    }
}
