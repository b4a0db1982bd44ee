/*
 * Binds the registration fragment's scroll view, country code text, input fields and gender group
 * to its fields, and routes clicks on the country code text and the confirm button to
 * onSelectCountryCodeClick and onConfirmClick. The constructor looks each view up under the given
 * root, and unbind reverses it, clearing the fields and the two click listeners kept in
 * view2131821192 and view2131821201.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class RegistExternalFragment_ViewBinding implements Unbinder {
  private RegistExternalFragment target;

  private View view2131821192;

  private View view2131821201;

  /**
   * source must contain every id below, since each required lookup throws when its id is absent,
   * naming the quoted field or method in the error.
   */
  @UiThread
  public RegistExternalFragment_ViewBinding(final RegistExternalFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForRegistExternalFragment, "field 'scrollView'", ScrollView.class);
    // The country code view is both a field and a click target, so it is found once, cast to
    // TextView, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.textViewCountryCodeForRegistExternalFragment, "field 'textViewCountryCode' and method 'onSelectCountryCodeClick'");
    target.textViewCountryCode = Utils.castView(view, R.id.textViewCountryCodeForRegistExternalFragment, "field 'textViewCountryCode'", TextView.class);
    view2131821192 = view;
    // The debouncing listener ignores a click that comes before the previous click's re-enable has
    // been posted back to the view, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountryCodeClick();
      }
    });
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhoneForRegistExternalFragment, "field 'editTextPhone'", CustomHideHintEditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextNameForRegistExternalFragment, "field 'editTextName'", CustomHideHintEditText.class);
    target.editTextBirthDate = Utils.findRequiredViewAsType(source, R.id.editTextBirthDateForRegistExternalFragment, "field 'editTextBirthDate'", CustomHideHintEditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGenderForRegistExternalFragment, "field 'radioGroupGender'", RadioGroup.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPasswordForRegistExternalFragment, "field 'editTextPassword'", CustomHideHintEditText.class);
    target.editTextPasswordValidate = Utils.findRequiredViewAsType(source, R.id.editTextPasswordValidateForRegistExternalFragment, "field 'editTextPasswordValidate'", CustomHideHintEditText.class);
    view = Utils.findRequiredView(source, R.id.buttonConfirmForRegistExternalFragment, "method 'onConfirmClick'");
    view2131821201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is nulled; a second
    // call finds null and throws.
    RegistExternalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.textViewCountryCode = null;
    target.editTextPhone = null;
    target.editTextName = null;
    target.editTextBirthDate = null;
    target.radioGroupGender = null;
    target.editTextPassword = null;
    target.editTextPasswordValidate = null;

    view2131821192.setOnClickListener(null);
    view2131821192 = null;
    view2131821201.setOnClickListener(null);
    view2131821201 = null;
  }
}
