/*
 * Wires the coupon dialog's two buttons to its click methods through ButterKnife, and undoes that
 * wiring in unbind. The one-argument constructor binds against the activity's window decor view,
 * so both button ids must exist somewhere in the inflated content.
 */
package com.zaldetia.mycheckup.ui.more.report_information.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class CouponDialog_ViewBinding implements Unbinder
{
    private CouponDialog target;
    private View view2131820913;
    private View view2131820915;

    @UiThread
    public CouponDialog_ViewBinding(CouponDialog target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDialog_ViewBinding(final CouponDialog target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming onCancelClicked if the layout lacks this id;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession.
        view = Utils.findRequiredView(source, R.id.imageButtonCancelForCouponDialog, "method 'onCancelClicked'");
        view2131820913 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonShoppingForCouponDialog, "method 'onShoppingClicked'");
        view2131820915 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onShoppingClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // A second unbind call throws instead of silently doing nothing, because target is cleared
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131820913.setOnClickListener(null);
        view2131820913 = null;
        view2131820915.setOnClickListener(null);
        view2131820915 = null;
    }
}
