/*
 * Binds PopupIntroDialog's image view and its never-show and close buttons by id from the
 * activity's decor view, and nulls all three on unbind.
 */
package com.zaldetia.mycheckup.ui.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class PopupIntroDialog_ViewBinding implements Unbinder
{
  private PopupIntroDialog target;

  @UiThread
  public PopupIntroDialog_ViewBinding(PopupIntroDialog target)
  {
    // Using the decor view lets lookups search the entire window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupIntroDialog_ViewBinding(PopupIntroDialog target, View source)
  {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type. The button
    // listeners in onCreate are therefore only set on views that were found.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageViewIntroForMain, "field 'imageView'", ImageView.class);
    target.neverShowButton = Utils.findRequiredViewAsType(source, R.id.buttonNeverShowIntroForMain, "field 'neverShowButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.buttonCloseIntroForMain, "field 'closeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    PopupIntroDialog target = this.target;
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so calling unbind() twice throws at the null check.
    this.target = null;

    target.imageView = null;
    target.neverShowButton = null;
    target.closeButton = null;
  }
}
