/*
 * Connects EventDetailReserveDialog to its layout. The constructor looks up each annotated view by
 * id under the source view, stores it in the target's fields, and then attaches debouncing click
 * listeners to the back, cancel and request buttons that call the matching handler methods. The
 * button views are kept so that unbind can later detach their listeners and clear every reference
 * it set.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

public class EventDetailReserveDialog_ViewBinding implements Unbinder {
  private EventDetailReserveDialog target;

  private View view2131821037;

  private View view2131821049;

  private View view2131821050;

  @UiThread
  public EventDetailReserveDialog_ViewBinding(EventDetailReserveDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailReserveDialog_ViewBinding(final EventDetailReserveDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method from its description
    // string when the id is absent or the view has another type, so layout ids and fields must
    // stay in step.
    target.textViewProduct = Utils.findRequiredViewAsType(source, R.id.textViewProductForEventDetailReserveDialog, "field 'textViewProduct'", TextView.class);
    target.editTextRequestDate = Utils.findRequiredViewAsType(source, R.id.editTextRequestDateForEventDetailReserveDialog, "field 'editTextRequestDate'", CustomHideHintEditText.class);
    target.textViewRequestTime = Utils.findRequiredViewAsType(source, R.id.textViewRequestTimeForEventDetailReserveDialog, "field 'textViewRequestTime'", TextView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextNameForEventDetailReserveDialog, "field 'editTextName'", CustomHideHintEditText.class);
    target.editTextBirthDate = Utils.findRequiredViewAsType(source, R.id.editTextBirthDateForEventDetailReserveDialog, "field 'editTextBirthDate'", CustomHideHintEditText.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumberForEventDetailReserveDialog, "field 'editTextPhoneNumber'", CustomHideHintEditText.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGenderForEventDetailReserveDialog, "field 'radioGroupGender'", RadioGroup.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmailForEventDetailReserveDialog, "field 'editTextEmail'", CustomHideHintEditText.class);
    target.editTextMemo = Utils.findRequiredViewAsType(source, R.id.editTextMemoForEventDetailReserveDialog, "field 'editTextMemo'", CustomHideHintEditText.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForEventDetailReserveDialog, "method 'onBackClicked'");
    // Kept so unbind can remove this listener; the cancel and request buttons follow the same
    // pattern.
    view2131821037 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first is handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancelForEventDetailReserveDialog, "method 'onCancelClicked'");
    view2131821049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRequestForEventDetailReserveDialog, "method 'onRequestClicked'");
    view2131821050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailReserveDialog target = this.target;
    // A second unbind throws because target is cleared first; the rest of the method works on the
    // local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewProduct = null;
    target.editTextRequestDate = null;
    target.textViewRequestTime = null;
    target.editTextName = null;
    target.editTextBirthDate = null;
    target.editTextPhoneNumber = null;
    target.radioGroupGender = null;
    target.editTextEmail = null;
    target.editTextMemo = null;

    // The anonymous listeners capture target, so detaching them stops the button views from
    // keeping the activity reachable after unbind.
    view2131821037.setOnClickListener(null);
    view2131821037 = null;
    view2131821049.setOnClickListener(null);
    view2131821049 = null;
    view2131821050.setOnClickListener(null);
    view2131821050 = null;
  }
}
