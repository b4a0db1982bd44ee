/*
 * Attaches CenterFragment's title, tab strip and pager to its fields and sends taps on the back
 * button to onBackClick through a debounced listener; unbind undoes both and may run only once.
 */
package com.zaldetia.mycheckup.ui.more.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131821105;

  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has the wrong type.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForCenterFragment, "field 'textViewTitle'", TextView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForCenterFragment, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForCenterFragment, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForCenterFragment, "method 'onBackClick'");
    view2131821105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a repeat call into an IllegalStateException; removing the
    // listener stops the button from reaching the fragment.
    CenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.slidingTab = null;
    target.viewPager = null;

    view2131821105.setOnClickListener(null);
    view2131821105 = null;
  }
}
