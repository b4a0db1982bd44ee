/*
 * Binds CustomInputDialog's annotated views to its fields. The constructor looks up each view by
 * id in a source view and assigns it to the dialog, and unbind sets the fields back to null. The
 * one-argument constructor uses the dialog window's decor view as the source, so it only works
 * after setContentView has run. Each findRequiredViewAsType lookup throws if the id is absent or
 * the view has another type, and the message names the field.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CustomInputDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private CustomInputDialog target;

  @UiThread
  public CustomInputDialog_ViewBinding(CustomInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomInputDialog_ViewBinding(CustomInputDialog target, View source) {
    this.target = target;

    target.imageButtonCancel = Utils.findRequiredViewAsType(source, R.id.imageButtonCancelForCustomInputDialog, "field 'imageButtonCancel'", ImageButton.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForCustomInputDialog, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessageForCustomInputDialog, "field 'textViewMessage'", TextView.class);
    // viewDivider is declared as View, so the lookup needs no type check or cast.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDividerForCustomInputDialog, "field 'viewDivider'");
    target.linearLayoutInputField = Utils.findRequiredViewAsType(source, R.id.linearLayoutInputFieldForCustomInputDialog, "field 'linearLayoutInputField'", LinearLayout.class);
    target.linearLayoutTwoButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutTwoButtonForCustomInputDialog, "field 'linearLayoutTwoButton'", LinearLayout.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.buttonLeftForCustomInputDialog, "field 'buttonLeft'", Button.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.buttonRightForCustomInputDialog, "field 'buttonRight'", Button.class);
    target.linearLayoutOneButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutOneButtonForCustomInputDialog, "field 'linearLayoutOneButton'", LinearLayout.class);
    target.buttonOne = Utils.findRequiredViewAsType(source, R.id.buttonOneForCustomInputDialog, "field 'buttonOne'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInputDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    target.imageButtonCancel = null;
    target.textViewTitle = null;
    target.textViewMessage = null;
    target.viewDivider = null;
    target.linearLayoutInputField = null;
    target.linearLayoutTwoButton = null;
    target.buttonLeft = null;
    target.buttonRight = null;
    target.linearLayoutOneButton = null;
    target.buttonOne = null;
  }
}
