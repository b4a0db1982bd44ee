/*
 * Binds the tab layout and view pager of FindOrganizationSearchFragment and sends clicks on the
 * back button to onBackClick. The click goes through a debouncing listener, so a rapid double tap
 * navigates back only once. unbind clears both fields and the listener; calling it again throws
 * IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class FindOrganizationSearchFragment_ViewBinding implements Unbinder {
  private FindOrganizationSearchFragment target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131821383;

  @UiThread
  public FindOrganizationSearchFragment_ViewBinding(final FindOrganizationSearchFragment target, View source) {
    this.target = target;
    View view;
    // Fails at once if either id is missing or names a view of another type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForFindOrganizationSearchFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForFindOrganizationSearchFragment, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForFindOrganizationSearchFragment, "method 'onBackClick'");
    this.view2131821383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onBackClick();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrganizationSearchFragment findOrganizationSearchFragment = this.target;
    if (findOrganizationSearchFragment != null) {
      this.target = null;
      findOrganizationSearchFragment.slidingTabLayout = null;
      findOrganizationSearchFragment.viewPager = null;
      this.view2131821383.setOnClickListener(null);
      this.view2131821383 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
