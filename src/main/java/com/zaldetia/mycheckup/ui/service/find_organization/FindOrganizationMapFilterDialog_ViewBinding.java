/*
 * Binds FindOrganizationMapFilterDialog with ButterKnife. The constructor looks up the eight
 * category buttons and attaches debounced click listeners to three more views, each of which calls
 * target.onClick. It also loads two text colours and four drawables into the target's fields.
 * unbind clears the target reference, the button fields and those three listeners.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class FindOrganizationMapFilterDialog_ViewBinding implements Unbinder {
    private FindOrganizationMapFilterDialog target;

    private View view2131820956;
    private View view2131820957;
    /**
     * Views kept so that unbind can detach the listeners set on them.
     */
    private View view2131820966;

    @UiThread
    public FindOrganizationMapFilterDialog_ViewBinding(FindOrganizationMapFilterDialog target) {
        // Binds against the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindOrganizationMapFilterDialog_ViewBinding(final FindOrganizationMapFilterDialog target, View source) {
        this.target = target;

        View view;
        // These eight buttons get their click listeners in the dialog's onCreate, not here.
        target.buttonGeneral = Utils.findRequiredViewAsType(source, R.id.buttonGeneralForFindOrganizationFilterDialog, "field 'buttonGeneral'", Button.class);
        target.buttonStomachCancer = Utils.findRequiredViewAsType(source, R.id.buttonStomachCancerForFindOrganizationFilterDialog, "field 'buttonStomachCancer'", Button.class);
        target.buttonColorectalCancer = Utils.findRequiredViewAsType(source, R.id.buttonColorectalCancerForFindOrganizationFilterDialog, "field 'buttonColorectalCancer'", Button.class);
        target.buttonLiverCancer = Utils.findRequiredViewAsType(source, R.id.buttonLiverCancerForFindOrganizationFilterDialog, "field 'buttonLiverCancer'", Button.class);
        target.buttonBreastCancer = Utils.findRequiredViewAsType(source, R.id.buttonBreastCancerForFindOrganizationFilterDialog, "field 'buttonBreastCancer'", Button.class);
        target.buttonCervicalCancer = Utils.findRequiredViewAsType(source, R.id.buttonCervicalCancerForFindOrganizationFilterDialog, "field 'buttonCervicalCancer'", Button.class);
        target.buttonInfant = Utils.findRequiredViewAsType(source, R.id.buttonInfantForFindOrganizationFilterDialog, "field 'buttonInfant'", Button.class);
        target.buttonOral = Utils.findRequiredViewAsType(source, R.id.buttonOralForFindOrganizationFilterDialog, "field 'buttonOral'", Button.class);
        // The filter button, the search button and the background layout all pass the clicked view
        // to target.onClick, which sends each of them to updateMap.
        view = Utils.findRequiredView(source, R.id.buttonFilterForFindOrganizationFilterDialog, "method 'onClick'");
        view2131820957 = view;
        // Debounced, so rapid repeat taps are dropped instead of each reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSearchForFindOrganizationFilterDialog, "method 'onClick'");
        view2131820966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeLayoutForFindOrganizationFilterDialog, "method 'onClick'");
        view2131820956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Colours and drawables are resolved once, at bind time, from the source view's context
        // into the dialog's fields.
        Context context = source.getContext();
        // nTextColorBlack and nTextColorWhite are the unselected and selected text colours;
        // drawableWhite and drawableBlue are the matching backgrounds.
        target.nTextColorBlack = ContextCompat.getColor(context, R.color.colorText);
        target.nTextColorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        target.drawableWhite = ContextCompat.getDrawable(context, R.drawable.button_white_less_round);
        target.drawableBlue = ContextCompat.getDrawable(context, R.drawable.button_blue_less_round_margin);
        target.drawableLightGray = ContextCompat.getDrawable(context, R.drawable.button_light_gray_shadow);
        target.drawableDeepGray = ContextCompat.getDrawable(context, R.drawable.button_deep_gray_shadow);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindOrganizationMapFilterDialog target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonGeneral = null;
        target.buttonStomachCancer = null;
        target.buttonColorectalCancer = null;
        target.buttonLiverCancer = null;
        target.buttonBreastCancer = null;
        target.buttonCervicalCancer = null;
        target.buttonInfant = null;
        target.buttonOral = null;

        // Each of the three views has its listener removed before its reference is dropped; the
        // colour and drawable fields are not reset.
        view2131820957.setOnClickListener(null);
        view2131820957 = null;
        view2131820966.setOnClickListener(null);
        view2131820966 = null;
        view2131820956.setOnClickListener(null);
        view2131820956 = null;
    }
}
