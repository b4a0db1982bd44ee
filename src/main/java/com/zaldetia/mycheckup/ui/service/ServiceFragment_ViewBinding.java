/*
 * Connects a ServiceFragment to its layout. The constructor assigns the scroll view and attaches a
 * debounced click listener on the back button that calls onBackClick. unbind clears the field and
 * the listener, and it throws if it is called twice.
 */
package com.zaldetia.mycheckup.ui.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * Back button, held only so that unbind can detach its listener.
   */
  private View view2131821233;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForServiceFragment, "field 'scrollView'", ScrollView.class);
    // Only the click handler is bound here; the fragment keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.buttonBackForServiceFragment, "method 'onBackClick'");
    view2131821233 = view;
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
    ServiceFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;

    view2131821233.setOnClickListener(null);
    view2131821233 = null;
  }
}
