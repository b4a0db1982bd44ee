/*
 * Connects the fragment's annotated fields to the views in an inflated layout and wires its three
 * click handlers. The constructor looks up each view by id and stores it in the target. Back,
 * cancel and request views get debounced listeners that call the fragment's methods. unbind
 * reverses this: it clears the fields and detaches the listeners, and it may run only once per
 * binding.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class FindOrganizationDetailReserveFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null by unbind, and the null value marks the
   * binding as cleared.
   */
  private FindOrganizationDetailReserveFragment target;

  /**
   * Views that received click listeners, kept so that unbind can detach those listeners after the
   * target's fields are cleared.
   */
  private View view2131821360;
  private View view2131821373;
  private View view2131821374;

  /**
   * Must run on the UI thread. A required view that is missing or of the wrong type makes the
   * Utils lookup throw instead of leaving the field null.
   */
  @UiThread
  public FindOrganizationDetailReserveFragment_ViewBinding(final FindOrganizationDetailReserveFragment target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForFindOrganizationDetailReserveFragment, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForFindOrganizationDetailReserveFragment, "field 'buttonBack' and method 'onBackClick'");
    target.buttonBack = Utils.castView(view, R.id.buttonBackForFindOrganizationDetailReserveFragment, "field 'buttonBack'", Button.class);
    view2131821360 = view;
    // Debounced clicks ignore rapid repeats, so one double tap on a button does not run its
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.imageButtonMove = Utils.findRequiredViewAsType(source, R.id.imageButtonMoveForFindOrganizationDetailReserveFragment, "field 'imageButtonMove'", ImageButton.class);
    target.spinnerProduct = Utils.findRequiredViewAsType(source, R.id.spinnerProductForFindOrganizationDetailReserveFragment, "field 'spinnerProduct'", Spinner.class);
    target.editTextRequestDate = Utils.findRequiredViewAsType(source, R.id.editTextRequestDateForFindOrganizationDetailReserveFragment, "field 'editTextRequestDate'", CustomHideHintEditText.class);
    target.spinnerRequestTime = Utils.findRequiredViewAsType(source, R.id.spinnerRequestTimeForFindOrganizationDetailReserveFragment, "field 'spinnerRequestTime'", Spinner.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextNameForFindOrganizationDetailReserveFragment, "field 'editTextName'", CustomHideHintEditText.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumberForFindOrganizationDetailReserveFragment, "field 'editTextPhoneNumber'", CustomHideHintEditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGenderForFindOrganizationDetailReserveFragment, "field 'radioGroupGender'", RadioGroup.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmailForFindOrganizationDetailReserveFragment, "field 'editTextEmail'", CustomHideHintEditText.class);
    target.editTextMemo = Utils.findRequiredViewAsType(source, R.id.editTextMemoForFindOrganizationDetailReserveFragment, "field 'editTextMemo'", CustomHideHintEditText.class);
    view = Utils.findRequiredView(source, R.id.buttonCancelForFindOrganizationDetailReserveFragment, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancelForFindOrganizationDetailReserveFragment, "field 'buttonCancel'", Button.class);
    view2131821373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRequestForFindOrganizationDetailReserveFragment, "field 'buttonRequest' and method 'onRequestClick'");
    target.buttonRequest = Utils.castView(view, R.id.buttonRequestForFindOrganizationDetailReserveFragment, "field 'buttonRequest'", Button.class);
    view2131821374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrganizationDetailReserveFragment target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any call made after this point sees the binding
    // as released.
    this.target = null;

    target.textViewTitle = null;
    target.buttonBack = null;
    target.imageButtonMove = null;
    target.spinnerProduct = null;
    target.editTextRequestDate = null;
    target.spinnerRequestTime = null;
    target.editTextName = null;
    target.editTextPhoneNumber = null;
    target.radioGroupGender = null;
    target.editTextEmail = null;
    target.editTextMemo = null;
    target.buttonCancel = null;
    target.buttonRequest = null;

    // Listeners are detached so the views no longer hold references to the released fragment.
    view2131821360.setOnClickListener(null);
    view2131821360 = null;
    view2131821373.setOnClickListener(null);
    view2131821373 = null;
    view2131821374.setOnClickListener(null);
    view2131821374 = null;
  }
}
