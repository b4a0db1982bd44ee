/*
 * Connects EventDetailTermsDialog to its layout: the constructor looks up each view by id, stores
 * it in the activity's fields and attaches click listeners that call onClick, onConfirmClicked or
 * onBackClicked, and unbind undoes all of that. Every view that gets a listener is also kept in a
 * private field here. That lets unbind detach it even when the activity holds no field for it, as
 * with the agree and back buttons. Binding must run after setContentView, as ButterKnife.bind does
 * in onCreate, or the required lookups fail.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class EventDetailTermsDialog_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private EventDetailTermsDialog target;

  private View checkBoxAllView;

  private View checkBoxTerms1View;

  private View checkBoxTerms2View;

  private View buttonAgreeView;

  private View buttonBackView;

  @UiThread
  public EventDetailTermsDialog_ViewBinding(EventDetailTermsDialog target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailTermsDialog_ViewBinding(final EventDetailTermsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, naming the field and method from
    // this description in its message.
    view = Utils.findRequiredView(source, R.id.checkBoxAllForEventDetailTermsDialog, "field 'checkBoxAll' and method 'onClick'");
    // castView checks that the found view is a CheckBox before the assignment.
    target.checkBoxAll = Utils.castView(view, R.id.checkBoxAllForEventDetailTermsDialog, "field 'checkBoxAll'", CheckBox.class);
    checkBoxAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell the all box from the two term boxes.
        target.onClick(p0);
      }
    });
    target.textViewTerms1 = Utils.findRequiredViewAsType(source, R.id.textViewTerms1ForEventDetailTermsDialog, "field 'textViewTerms1'", TextView.class);
    target.scrollViewTerms1 = Utils.findRequiredViewAsType(source, R.id.scrollViewTerms1ForEventDetailTermsDialog, "field 'scrollViewTerms1'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.checkBoxTerms1ForEventDetailTermsDialog, "field 'checkBoxTerms1' and method 'onClick'");
    target.checkBoxTerms1 = Utils.castView(view, R.id.checkBoxTerms1ForEventDetailTermsDialog, "field 'checkBoxTerms1'", CheckBox.class);
    checkBoxTerms1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewTerms2 = Utils.findRequiredViewAsType(source, R.id.textViewTerms2ForEventDetailTermsDialog, "field 'textViewTerms2'", TextView.class);
    target.scrollViewTerms2 = Utils.findRequiredViewAsType(source, R.id.scrollViewTerms2ForEventDetailTermsDialog, "field 'scrollViewTerms2'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.checkBoxTerms2ForEventDetailTermsDialog, "field 'checkBoxTerms2' and method 'onClick'");
    target.checkBoxTerms2 = Utils.castView(view, R.id.checkBoxTerms2ForEventDetailTermsDialog, "field 'checkBoxTerms2'", CheckBox.class);
    checkBoxTerms2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agree button has no activity field; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.buttonAgreeForEventDetailTermsDialog, "method 'onConfirmClicked'");
    buttonAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackForEventDetailTermsDialog, "method 'onBackClicked'");
    buttonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailTermsDialog target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxAll = null;
    target.textViewTerms1 = null;
    target.scrollViewTerms1 = null;
    target.checkBoxTerms1 = null;
    target.textViewTerms2 = null;
    target.scrollViewTerms2 = null;
    target.checkBoxTerms2 = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    checkBoxAllView.setOnClickListener(null);
    checkBoxAllView = null;
    checkBoxTerms1View.setOnClickListener(null);
    checkBoxTerms1View = null;
    checkBoxTerms2View.setOnClickListener(null);
    checkBoxTerms2View = null;
    buttonAgreeView.setOnClickListener(null);
    buttonAgreeView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
