/*
 * Connects CloudCardFragment to its inflated layout. The constructor assigns the date TextView and
 * wires the move button to onMoveClick, and unbind undoes both so the fragment stops referencing
 * the views.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CloudCardFragment_ViewBinding implements Unbinder {
  private CloudCardFragment target;

  private View buttonMoveView;

  @UiThread
  public CloudCardFragment_ViewBinding(final CloudCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout, and the field name given
    // here appears in that message.
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDateForServiceCardCloudFragment, "field 'textViewDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonMoveForServiceCardCloudFragment, "method 'onMoveClick'");
    buttonMoveView = view;
    // The debouncing listener drops repeat taps that arrive before clicks are re-enabled, so a
    // quick double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudCardFragment target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;

    buttonMoveView.setOnClickListener(null);
    buttonMoveView = null;
  }
}
