/*
 * Connects ModifyPasswordFragment to its layout. It fills the fragment's five view fields from the
 * root view by id, and it sends clicks on the confirm and back buttons to the fragment's onClick
 * and onBackClick. Both button views are kept so that unbind can remove their listeners. Unbind
 * also sets the fields to null and throws if it is called a second time.
 */
package com.zaldetia.mycheckup.ui.more.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
  private ModifyPasswordFragment target;

  private View buttonConfirmView;
  private View buttonBackView;

  @UiThread
  public ModifyPasswordFragment_ViewBinding(final ModifyPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editTextCurrentPassword = Utils.findRequiredViewAsType(source, R.id.editTextCurrentPasswordForModifyPasswordFragment, "field 'editTextCurrentPassword'", CustomHideHintEditText.class);
    target.editTextNewPassword = Utils.findRequiredViewAsType(source, R.id.editTextNewPasswordForModifyPasswordFragment, "field 'editTextNewPassword'", CustomHideHintEditText.class);
    target.editTextNewPasswordValidate = Utils.findRequiredViewAsType(source, R.id.editTextNewPasswordValidateForModifyPasswordFragment, "field 'editTextNewPasswordValidate'", CustomHideHintEditText.class);
    // The confirm view both fills a field and gets a click listener, so it is looked up once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.buttonConfirmForModifyPasswordFragment, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirmForModifyPasswordFragment, "field 'buttonConfirm'", Button.class);
    buttonConfirmView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForModifyPasswordFragment, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForModifyPasswordFragment, "method 'onBackClick'");
    buttonBackView = view;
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
    ModifyPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextCurrentPassword = null;
    target.editTextNewPassword = null;
    target.editTextNewPasswordValidate = null;
    target.buttonConfirm = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling into a
    // fragment whose fields are now null.
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
