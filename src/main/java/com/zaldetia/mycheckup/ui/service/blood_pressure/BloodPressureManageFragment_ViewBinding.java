/*
 * Connects a BloodPressureManageFragment to its layout. The constructor assigns the tab layout and
 * the view pager, and attaches debounced listeners on the back and add buttons that call
 * onBackClick and onAddClick. unbind clears both fields and both listeners, and it throws if the
 * binding was already cleared.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BloodPressureManageFragment_ViewBinding implements Unbinder {
  private BloodPressureManageFragment target;

  /**
   * Back button, held only so that unbind can detach its listener.
   */
  private View view2131821234;

  /**
   * Add button, held for the same listener cleanup.
   */
  private View view2131821235;

  @UiThread
  public BloodPressureManageFragment_ViewBinding(final BloodPressureManageFragment target,
      View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForBloodPressureManageFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForBloodPressureManageFragment, "field 'viewPager'", ViewPager.class);
    // Only click handlers are bound for the two buttons; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.buttonBackForBloodPressureManageFragment, "method 'onBackClick'");
    view2131821234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonAddForBloodPressureManageFragment, "method 'onAddClick'");
    view2131821235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureManageFragment target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    view2131821234.setOnClickListener(null);
    view2131821234 = null;
    view2131821235.setOnClickListener(null);
    view2131821235 = null;
  }
}
