/*
 * Binds IntroActivity's ViewPager and StepperIndicator by id from the activity's decor view into
 * its fields, and clears both fields on unbind.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.zaldetia.mycheckup.R;

public class IntroActivity_ViewBinding implements Unbinder
{
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source)
  {
    this.target = target;

    // Throws when a view is missing or of another class, so binding in onCreate fails before the
    // adapter is set.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerForIntroActivity, "field 'viewPager'", ViewPager.class);
    target.stepperIndicator = Utils.findRequiredViewAsType(source, R.id.stepperIndicatorForIntroActivity, "field 'stepperIndicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    IntroActivity target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.viewPager = null;
    target.stepperIndicator = null;
  }
}
