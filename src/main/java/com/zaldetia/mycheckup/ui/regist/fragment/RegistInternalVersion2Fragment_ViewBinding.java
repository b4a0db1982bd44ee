/*
 * Connects a RegistInternalVersion2Fragment to its inflated layout. The constructor looks up each
 * required view by id in the source view and stores it in the fragment's fields. It attaches
 * debounced click listeners that forward to onRequestClicked, onAuthorizeClicked and
 * onConfirmClick, and loads two button drawables using the source view's context. The three
 * clickable views are also kept in this object so that unbind can detach their listeners. unbind
 * then clears the fragment's view fields and listeners, and it works only once per binding.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class RegistInternalVersion2Fragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private RegistInternalVersion2Fragment target;

  /**
   * Request button, kept only so that unbind can remove the listener set on it.
   */
  private View view2131821214;

  /**
   * Authorize button, kept for the same listener cleanup in unbind.
   */
  private View view2131821216;

  /**
   * Confirm button, kept for the same listener cleanup in unbind.
   */
  private View view2131821224;

  @UiThread
  public RegistInternalVersion2Fragment_ViewBinding(final RegistInternalVersion2Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field description, if the id is absent or the view
    // has another type, so the layout must contain every view listed here.
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhoneForRegistInternalVersion2Fragment, "field 'editTextPhone'", CustomHideHintEditText.class);
    // The button is fetched as a plain View so one reference can be cast for the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.buttonRequestForRegistInternalVersion2Fragment, "field 'buttonRequest' and method 'onRequestClicked'");
    target.buttonRequest = Utils.castView(view, R.id.buttonRequestForRegistInternalVersion2Fragment, "field 'buttonRequest'", Button.class);
    view2131821214 = view;
    // The debouncing listener collapses rapid repeated taps, so onRequestClicked runs once per
    // burst instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestClicked();
      }
    });
    target.editTextCertificate = Utils.findRequiredViewAsType(source, R.id.editTextCertificateForRegistInternalVersion2Fragment, "field 'editTextCertificate'", CustomHideHintEditText.class);
    view = Utils.findRequiredView(source, R.id.buttonAuthorizeForRegistInternalVersion2Fragment, "field 'buttonAuthorize' and method 'onAuthorizeClicked'");
    target.buttonAuthorize = Utils.castView(view, R.id.buttonAuthorizeForRegistInternalVersion2Fragment, "field 'buttonAuthorize'", Button.class);
    view2131821216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorizeClicked();
      }
    });
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextNameForRegistInternalVersion2Fragment, "field 'editTextName'", CustomHideHintEditText.class);
    target.editTextBirthDate = Utils.findRequiredViewAsType(source, R.id.editTextBirthDateForRegistInternalVersion2Fragment, "field 'editTextBirthDate'", CustomHideHintEditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGenderForRegistInternalVersion2Fragment, "field 'radioGroupGender'", RadioGroup.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPasswordForRegistInternalVersion2Fragment, "field 'editTextPassword'", CustomHideHintEditText.class);
    target.editTextPasswordValidate = Utils.findRequiredViewAsType(source, R.id.editTextPasswordValidateForRegistInternalVersion2Fragment, "field 'editTextPasswordValidate'", CustomHideHintEditText.class);
    view = Utils.findRequiredView(source, R.id.buttonConfirmForRegistInternalVersion2Fragment, "field 'buttonConfirm' and method 'onConfirmClick'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirmForRegistInternalVersion2Fragment, "field 'buttonConfirm'", Button.class);
    view2131821224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForRegistInternalVersion2Fragment, "field 'scrollView'", ScrollView.class);

    // Resources are resolved through the source view's context, and ContextCompat.getDrawable
    // handles differences between platform versions.
    Context context = source.getContext();
    target.drawableDeepGray = ContextCompat.getDrawable(context, R.drawable.button_deep_gray_more_round);
    target.drawableGray = ContextCompat.getDrawable(context, R.drawable.button_gray_more_round);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistInternalVersion2Fragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as spent before any field is released.
    this.target = null;

    target.editTextPhone = null;
    target.buttonRequest = null;
    target.editTextCertificate = null;
    target.buttonAuthorize = null;
    target.editTextName = null;
    target.editTextBirthDate = null;
    target.radioGroupGender = null;
    target.editTextPassword = null;
    target.editTextPasswordValidate = null;
    target.buttonConfirm = null;
    target.scrollView = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, each of
    // which holds the fragment.
    view2131821214.setOnClickListener(null);
    view2131821214 = null;
    view2131821216.setOnClickListener(null);
    view2131821216 = null;
    view2131821224.setOnClickListener(null);
    view2131821224 = null;
  }
}
