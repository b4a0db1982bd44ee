/*
 * Connects CheckGenderDialog's two radio-button fields and its confirm button to the activity's
 * views. The confirm button has no field. Only its click listener is set, and it forwards to the
 * no-argument onClick().
 */
package com.zaldetia.mycheckup.ui.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CheckGenderDialog_ViewBinding implements Unbinder {
  private CheckGenderDialog target;

  private View confirmView;

  @UiThread
  public CheckGenderDialog_ViewBinding(CheckGenderDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    // CheckGenderDialog calls bind only after setContentView for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckGenderDialog_ViewBinding(final CheckGenderDialog target, View source) {
    this.target = target;

    View view;
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radioButtonFemaleForSelectGenderDialog, "field 'radioButtonFemale'", RadioButton.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radioButtonMaleForSelectGenderDialog, "field 'radioButtonMale'", RadioButton.class);
    // Found only to attach a listener, which is why confirmView is the one view kept for unbind().
    view = Utils.findRequiredView(source, R.id.buttonConfirmForSelectGenderDialog, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckGenderDialog target = this.target;
    // Calling unbind() twice throws here, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonFemale = null;
    target.radioButtonMale = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
