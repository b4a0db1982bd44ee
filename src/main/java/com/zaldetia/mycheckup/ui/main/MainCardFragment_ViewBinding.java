/*
 * Sets and clears the one view field of MainCardFragment. The constructor looks up the title
 * ImageView in the inflated view and throws if it is missing. unbind nulls both the field and its
 * own target, so a second call throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class MainCardFragment_ViewBinding implements Unbinder {
  private MainCardFragment target;

  @UiThread
  public MainCardFragment_ViewBinding(MainCardFragment target, View source) {
    this.target = target;

    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitleForMainCardFragment, "field 'imageViewTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTitle = null;
  }
}
