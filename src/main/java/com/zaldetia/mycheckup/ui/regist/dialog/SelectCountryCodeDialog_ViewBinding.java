/*
 * Connects SelectCountryCodeDialog's listView field to the ListView with the matching id in a
 * given view tree, by default the activity window's decor view, and clears it on unbind. The
 * lookup fails if the view is missing, and calling unbind a second time throws.
 */
package com.zaldetia.mycheckup.ui.regist.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class SelectCountryCodeDialog_ViewBinding implements Unbinder {
  private SelectCountryCodeDialog target;

  @UiThread
  public SelectCountryCodeDialog_ViewBinding(SelectCountryCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryCodeDialog_ViewBinding(SelectCountryCodeDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewForSelectCountryCodeDialog, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.listView = null;
  }
}
