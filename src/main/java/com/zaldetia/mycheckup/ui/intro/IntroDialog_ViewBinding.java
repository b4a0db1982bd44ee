/*
 * Binds IntroDialog's single ImageView by id from the activity's decor view and clears it on
 * unbind.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class IntroDialog_ViewBinding implements Unbinder
{
  private IntroDialog target;

  @UiThread
  public IntroDialog_ViewBinding(IntroDialog target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroDialog_ViewBinding(IntroDialog target, View source)
  {
    this.target = target;

    // Throws if the layout has no such id or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageViewForIntroDialog, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    IntroDialog target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means a second unbind() throws at the check above.
    this.target = null;

    target.imageView = null;
  }
}
