/*
 * Binds the tab layout and view pager fields of EventFragment from the inflated view and routes
 * its back button to onBackClicked. unbind clears those fields and the listener, and the banner
 * handler of EventFragment relies on those nulled fields to notice the view is gone.
 */
package com.zaldetia.mycheckup.ui.service.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class EventFragment_ViewBinding implements Unbinder {
    private EventFragment target;
    
    private View view2131821296;
    
    @UiThread
    public EventFragment_ViewBinding(final EventFragment target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForEventFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForEventFragment, "field 'viewPager'", ViewPager.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.buttonBackForEventFragment, "method 'onBackClicked'");
        view2131821296 = view;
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
        // Copied to a local so the target's fields can still be cleared after this.target is
        // nulled.
        EventFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.slidingTabLayout = null;
        target.viewPager = null;
        
        // Detaching the listener stops a click after unbinding from reaching the fragment.
        view2131821296.setOnClickListener(null);
        view2131821296 = null;
    }
}
