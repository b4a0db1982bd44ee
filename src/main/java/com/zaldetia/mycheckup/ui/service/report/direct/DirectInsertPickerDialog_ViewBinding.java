/*
 * Wires DirectInsertPickerDialog to its views. It finds the LinearLayout that hosts the picker,
 * sends both cancel views to onClick(View) and the confirm button to onClick(). unbind undoes all
 * of this, and only once per instance.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class DirectInsertPickerDialog_ViewBinding implements Unbinder {
  private DirectInsertPickerDialog target;

  private View view2131820935;

  private View view2131820933;

  private View view2131820936;

  @UiThread
  public DirectInsertPickerDialog_ViewBinding(DirectInsertPickerDialog target) {
    // For an activity the root is its window's decor view, so the whole content hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectInsertPickerDialog_ViewBinding(final DirectInsertPickerDialog target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutForDirectInsertPickerDialog, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageButtonCancelForDirectInsertPickerDialog, "method 'onClick'");
    view2131820933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view along; the target ignores it and just closes.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancelForDirectInsertPickerDialog, "method 'onClick'");
    view2131820935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConfirmForDirectInsertPickerDialog, "method 'onClick'");
    view2131820936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument call selects the confirm overload, which logs and finishes.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectInsertPickerDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;

    // Each listener is detached before its view is forgotten, so no view keeps the activity
    // reachable.
    view2131820935.setOnClickListener(null);
    view2131820935 = null;
    view2131820933.setOnClickListener(null);
    view2131820933 = null;
    view2131820936.setOnClickListener(null);
    view2131820936 = null;
  }
}
