/*
 * Binds FindOrganizationMapDialog's views with ButterKnife. The constructor finds the MapView and
 * the cancel button and wires the button through a DebouncingOnClickListener to
 * target.onBackClick; unbind undoes both.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.google.android.gms.maps.MapView;

public class FindOrganizationMapDialog_ViewBinding implements Unbinder {
    private FindOrganizationMapDialog target;

    private View view2131820954;

    @UiThread
    public FindOrganizationMapDialog_ViewBinding(FindOrganizationMapDialog target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindOrganizationMapDialog_ViewBinding(final FindOrganizationMapDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id or if the view found there is not a MapView.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapViewForFindOrganizationMapDialog, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForFindOrganizationMapDialog, "method 'onBackClick'");
        view2131820954 = view;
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
        FindOrganizationMapDialog target = this.target;
        // The first unbind nulls target, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        view2131820954.setOnClickListener(null);
        view2131820954 = null;
    }
}
