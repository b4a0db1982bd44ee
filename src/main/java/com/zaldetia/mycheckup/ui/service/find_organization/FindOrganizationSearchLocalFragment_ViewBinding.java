/*
 * Binds the frame layout of FindOrganizationSearchLocalFragment by id when constructed, failing if
 * the id is absent. unbind clears that field, and a second unbind throws IllegalStateException.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class FindOrganizationSearchLocalFragment_ViewBinding implements Unbinder {
  private FindOrganizationSearchLocalFragment target;
  
  @UiThread
  public FindOrganizationSearchLocalFragment_ViewBinding(FindOrganizationSearchLocalFragment target, View source) {
    this.target = target;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayoutForFindOrganizationSearchLocalFragment, "field 'frameLayout'", FrameLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    FindOrganizationSearchLocalFragment findOrganizationSearchLocalFragment = this.target;
    if (findOrganizationSearchLocalFragment != null) {
      // Setting target to null first is what turns a repeated call into the exception below.
      this.target = null;
      findOrganizationSearchLocalFragment.frameLayout = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
