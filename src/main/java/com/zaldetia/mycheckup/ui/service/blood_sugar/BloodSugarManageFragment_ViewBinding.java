/*
 * Connects BloodSugarManageFragment to its inflated view. The constructor looks up the tab layout
 * and the pager into the fragment's fields and attaches debouncing click listeners to the back and
 * add buttons, which call onBackClick and onAddClick. The two button views are kept in fields so
 * that unbind can detach their listeners. unbind clears those fields and listeners and works only
 * once; a second call throws.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BloodSugarManageFragment_ViewBinding implements Unbinder {
  private BloodSugarManageFragment target;

  private View view2131821253;

  private View view2131821254;

  @UiThread
  public BloodSugarManageFragment_ViewBinding(final BloodSugarManageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForBloodSugarManageFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForBloodSugarManageFragment, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForBloodSugarManageFragment, "method 'onBackClick'");
    view2131821253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonAddForBloodSugarManageFragment, "method 'onAddClick'");
    view2131821254 = view;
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
    BloodSugarManageFragment target = this.target;
    // Because target is set to null first, a repeated unbind fails at once instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    view2131821253.setOnClickListener(null);
    view2131821253 = null;
    view2131821254.setOnClickListener(null);
    view2131821254 = null;
  }
}
