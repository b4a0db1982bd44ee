/*
 * Connects EventDetailDialog's annotated fields and click handlers to views found in a source
 * view, and undoes both in unbind. Each required lookup fails with an exception naming the field
 * or method if the id is missing from the layout. The three clickable views are kept in fields
 * here so unbind can remove their listeners after the target's references are cleared.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomImageView;

public class EventDetailDialog_ViewBinding implements Unbinder {
  private EventDetailDialog target;

  /**
   * Held so unbind can detach the click listeners; the back button has no field on the target, so
   * this is the only reference to it.
   */
  private View reserveButtonView;
  private View callButtonView;
  private View backButtonView;

  @UiThread
  public EventDetailDialog_ViewBinding(EventDetailDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailDialog_ViewBinding(final EventDetailDialog target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForEventDetailDialog, "field 'scrollView'", ScrollView.class);
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitleForEventDetailDialog, "field 'imageViewTitle'", CustomImageView.class);
    target.imageViewContent = Utils.findRequiredViewAsType(source, R.id.imageViewContentForEventDetailDialog, "field 'imageViewContent'", CustomImageView.class);
    target.linearLayoutButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutButtonForEventDetailDialog, "field 'linearLayoutButton'", LinearLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForEventDetailDialog, "field 'textViewTitle'", TextView.class);
    // Reserve and call are each looked up once and then used twice: cast into the target field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.buttonReserveForEventDetailDialog, "field 'buttonReserve' and method 'onReserveClicked'");
    target.buttonReserve = Utils.castView(view, R.id.buttonReserveForEventDetailDialog, "field 'buttonReserve'", Button.class);
    reserveButtonView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // doesn't start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCallForEventDetailDialog, "field 'buttonCall' and method 'onCallClicked'");
    target.buttonCall = Utils.castView(view, R.id.buttonCallForEventDetailDialog, "field 'buttonCall'", Button.class);
    callButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackForEventDetailDialog, "method 'onBackClicked'");
    backButtonView = view;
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
    EventDetailDialog target = this.target;
    // A second unbind is rejected, since the target and view references are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.imageViewTitle = null;
    target.imageViewContent = null;
    target.linearLayoutButton = null;
    target.textViewTitle = null;
    target.buttonReserve = null;
    target.buttonCall = null;

    // Clearing the listeners stops the anonymous listeners, which hold the dialog, from reaching
    // it through the views after unbind.
    reserveButtonView.setOnClickListener(null);
    reserveButtonView = null;
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
