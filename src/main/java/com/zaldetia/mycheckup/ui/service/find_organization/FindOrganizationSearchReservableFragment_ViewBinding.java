/*
 * Connects FindOrganizationSearchReservableFragment's annotated view and colour fields to an
 * inflated layout, and clears the views again on unbind. The constructor looks up each view by id
 * with a required type check, then resolves both colours through the source view's context. unbind
 * works once per binding, because it nulls target before clearing the fields.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

public class FindOrganizationSearchReservableFragment_ViewBinding implements Unbinder {
    private FindOrganizationSearchReservableFragment target;

    @UiThread
    public FindOrganizationSearchReservableFragment_ViewBinding(FindOrganizationSearchReservableFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // a different type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForFindOrganizationSearchReservableFragment, "field 'scrollView'", CustomVerticalScrollView.class);
        target.imageViewBanner = Utils.findRequiredViewAsType(source, R.id.imageViewBannerForFindOrganizationSearchReservableFragment, "field 'imageViewBanner'", ImageView.class);
        target.linearLayoutOrganization = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrganizationForFindOrganizationSearchReservableFragment, "field 'linearLayoutOrganization'", LinearLayout.class);

        // Colours come from the layout's own context, so they follow that context's resources.
        Context context = source.getContext();
        target.nColorLightPurple = ContextCompat.getColor(context, R.color.colorPurple);
        target.nColorLightGray = ContextCompat.getColor(context, R.color.colorLightGray);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindOrganizationSearchReservableFragment target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the two colour fields are plain ints and stay as set.
        target.scrollView = null;
        target.imageViewBanner = null;
        target.linearLayoutOrganization = null;
    }
}
