/*
 * Fills IntroFragment's ViewPager and StepperIndicator fields with the views found by id under the
 * given root, and clears both on unbind. ButterKnife.bind in the fragment creates this object, and
 * unbind may run only once per binding.
 */
package com.zaldetia.mycheckup.ui.more.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForIntroFragment, "field 'viewPager'", ViewPager.class);
    target.stepperIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicatorForIntroFragment, "field 'stepperIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.stepperIndicator = null;
  }
}
