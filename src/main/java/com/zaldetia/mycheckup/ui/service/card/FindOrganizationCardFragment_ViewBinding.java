/*
 * Wires the move button of FindOrganizationCardFragment to its onMoveClick and removes that
 * listener again on unbind. No fields are assigned because the fragment binds no views.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class FindOrganizationCardFragment_ViewBinding implements Unbinder {
  private FindOrganizationCardFragment target;

  private View buttonMoveView;

  @UiThread
  public FindOrganizationCardFragment_ViewBinding(final FindOrganizationCardFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception findRequiredView throws when the button id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.buttonMoveForServiceCardFindOrganizationFragment, "method 'onMoveClick'");
    buttonMoveView = view;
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
    FindOrganizationCardFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buttonMoveView.setOnClickListener(null);
    buttonMoveView = null;
  }
}
