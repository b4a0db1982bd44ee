/*
 * Connects the three buttons of CloudManageFragment's layout to its click handlers and detaches
 * them again on unbind. The constructor looks up each required view, keeps it in a field and
 * installs a debouncing listener that forwards to the fragment. unbind clears the target and every
 * listener, and a second unbind throws.
 */
package com.zaldetia.mycheckup.ui.service.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CloudManageFragment_ViewBinding implements Unbinder {
    private CloudManageFragment target;
    
    private View view2131821293;
    private View view2131821294;
    private View view2131821295;
    
    @UiThread
    public CloudManageFragment_ViewBinding(final CloudManageFragment target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws if the layout lacks the id, naming the bound method in the
        // message.
        view = Utils.findRequiredView(source, R.id.buttonBackForCloudManageFragment, "method 'onBackClick'");
        view2131821293 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs again, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonBackupForCloudManageFragment, "method 'onBackupClick'");
        view2131821294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackupClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRestoreForCloudManageFragment, "method 'onRestoreClick'");
        view2131821295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestoreClick();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings already cleared, so calling unbind twice fails fast.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;
        
        // Removing listeners and view references lets the fragment and its views be collected
        // after unbinding.
        view2131821293.setOnClickListener(null);
        view2131821293 = null;
        view2131821294.setOnClickListener(null);
        view2131821294 = null;
        view2131821295.setOnClickListener(null);
        view2131821295 = null;
    }
}
