/*
 * Binds CertificationListActivity's back button and list view by id, searching the window's decor
 * view unless another root view is passed. Utils.findRequiredViewAsType throws if a view is
 * missing or of the wrong type. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CertificationListActivity_ViewBinding implements Unbinder {
  private CertificationListActivity target;

  @UiThread
  public CertificationListActivity_ViewBinding(CertificationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationListActivity_ViewBinding(CertificationListActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.buttonBackForCertificationList, "field 'buttonBack'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForCertificationList, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationListActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.listView = null;
  }
}
