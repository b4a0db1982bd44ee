/*
 * Binds a WeightManageFragment to its view: it finds the sliding tab layout, the view pager and
 * the add button by id, stores them in the fragment's fields, and attaches click handlers for the
 * add and back buttons. unbind clears those fields and listeners so the fragment no longer holds
 * the views.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WeightManageFragment_ViewBinding implements Unbinder {
  private WeightManageFragment target;

  private View view2131821482;

  private View view2131821481;

  @UiThread
  public WeightManageFragment_ViewBinding(final WeightManageFragment target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayoutForWeightManageFragment, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForWeightManageFragment, "field 'viewPager'", ViewPager.class);
    // The add button is both a field and a click target, so it is found once and then cast to
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.imageButtonAddForWeightManageFragment, "field 'imageButtonAdd' and method 'onAddClick'");
    target.imageButtonAdd = Utils.castView(view, R.id.imageButtonAddForWeightManageFragment, "field 'imageButtonAdd'", ImageButton.class);
    view2131821482 = view;
    // Wraps onAddClick in a DebouncingOnClickListener, which ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackForWeightManageFragment, "method 'onBackClick'");
    view2131821481 = view;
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
    WeightManageFragment target = this.target;
    // Rejects a second unbind; the target is set to null before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.imageButtonAdd = null;

    view2131821482.setOnClickListener(null);
    view2131821482 = null;
    view2131821481.setOnClickListener(null);
    view2131821481 = null;
  }
}
