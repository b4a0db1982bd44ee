/*
 * Fills and clears EventListFragment's five bound view fields for ButterKnife. The constructor
 * looks up each view by id in the inflated layout and fails if a view is missing or has the wrong
 * type. unbind is called from the fragment's onDestroyView; it sets each field to null and drops
 * the reference to the fragment.
 */
package com.zaldetia.mycheckup.ui.service.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.freegeek.android.materialbanner.MaterialBanner;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  @UiThread
  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is missing from the layout or the view
    // has the wrong type.
    target.materialBanner = Utils.findRequiredViewAsType(source, R.id.materialBannerForEventListFragment, "field 'materialBanner'", MaterialBanner.class);
    target.linearLayoutBanner = Utils.findRequiredViewAsType(source, R.id.linearLayoutBannerForEventListFragment, "field 'linearLayoutBanner'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewForEventListFragment, "field 'recyclerView'", RecyclerView.class);
    target.spinnerExamType = Utils.findRequiredViewAsType(source, R.id.spinnerExamTypeForEventListFragment, "field 'spinnerExamType'", MaterialSpinner.class);
    target.spinnerSortOrder = Utils.findRequiredViewAsType(source, R.id.spinnerSortOrderForEventListFragment, "field 'spinnerSortOrder'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialBanner = null;
    target.linearLayoutBanner = null;
    target.recyclerView = null;
    target.spinnerExamType = null;
    target.spinnerSortOrder = null;
  }
}
