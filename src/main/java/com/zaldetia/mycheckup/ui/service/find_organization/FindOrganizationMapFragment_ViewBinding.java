/*
 * Binds FindOrganizationMapFragment with ButterKnife. The constructor finds the MapView and the
 * card RecyclerView in the fragment's view tree. It connects five buttons through debounced
 * listeners to onBackClick, onMyLocationClick, onFilterClick, onFindClick and onRefindClick.
 * unbind nulls the two view fields, detaches all five listeners and may run only once.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.google.android.gms.maps.MapView;

public class FindOrganizationMapFragment_ViewBinding implements Unbinder {
  private FindOrganizationMapFragment target;

  /**
   * Each field holds one clickable view so that unbind can remove its listener.
   */
  private View view2131821377;
  private View view2131821381;
  private View view2131821382;
  private View view2131821378;
  private View view2131821380;

  /**
   * Only the view-based form exists, so the caller passes the fragment's inflated root view as
   * source.
   */
  @UiThread
  public FindOrganizationMapFragment_ViewBinding(final FindOrganizationMapFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source or, for the typed lookups, if
    // the view found has a different type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapViewForFindOrganizationFragment, "field 'mapView'", MapView.class);
    target.recyclerViewCard = Utils.findRequiredViewAsType(source, R.id.recyclerViewCardForFindOrganizationFragment, "field 'recyclerViewCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForFindOrganizationFragment, "method 'onBackClick'");
    view2131821377 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonMyLocationForFindOrganizationFragment, "method 'onMyLocationClick'");
    view2131821381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFilterForFindOrganizationFragment, "method 'onFilterClick'");
    view2131821382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonFindForFindOrganizationFragment, "method 'onFindClick'");
    view2131821378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRefindForFindOrganizationFragment, "method 'onRefindClick'");
    view2131821380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrganizationMapFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.recyclerViewCard = null;

    // Listeners are removed before the stored views are dropped.
    view2131821377.setOnClickListener(null);
    view2131821377 = null;
    view2131821381.setOnClickListener(null);
    view2131821381 = null;
    view2131821382.setOnClickListener(null);
    view2131821382 = null;
    view2131821378.setOnClickListener(null);
    view2131821378 = null;
    view2131821380.setOnClickListener(null);
    view2131821380 = null;
  }
}
