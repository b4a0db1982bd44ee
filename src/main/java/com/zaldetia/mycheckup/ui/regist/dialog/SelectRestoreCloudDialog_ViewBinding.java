/*
 * Wires the dialog's cancel and restore buttons to its onCancelClick and onRestoreClick methods
 * through ButterKnife debouncing click listeners, keeping each button in a field so unbind can
 * later detach its listener and drop the reference.
 */
package com.zaldetia.mycheckup.ui.regist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class SelectRestoreCloudDialog_ViewBinding implements Unbinder {
  private SelectRestoreCloudDialog target;

  private View view2131821025;

  private View view2131821026;

  @UiThread
  public SelectRestoreCloudDialog_ViewBinding(SelectRestoreCloudDialog target) {
    // Searches the dialog window's decor view, so the window must already exist when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRestoreCloudDialog_ViewBinding(final SelectRestoreCloudDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.buttonCancelForSelectRestoreCloudDialog, "method 'onCancelClick'");
    view2131821025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRestoreForSelectRestoreCloudDialog, "method 'onRestoreClick'");
    view2131821026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any second call throw, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131821025.setOnClickListener(null);
    view2131821025 = null;
    view2131821026.setOnClickListener(null);
    view2131821026 = null;
  }
}
