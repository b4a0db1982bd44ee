/*
 * Connects FindOrganizationSearchFilterDialog to its layout. The constructor looks up the eight
 * filter buttons by id and hooks the filter button, the search button and the relative layout to
 * the dialog's onClick. It also resolves the color and drawable fields from the view's context.
 * unbind undoes the view side of this by detaching the three listeners and nulling the button
 * fields, and it may be called only once.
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

public class FindOrganizationSearchFilterDialog_ViewBinding implements Unbinder {
  private FindOrganizationSearchFilterDialog target;
  
  /**
   * Kept so unbind can remove the listener from the filter button. The next two fields do the same
   * for the search button and the relative layout.
   */
  private View view2131820968;
  
  private View view2131820977;
  
  private View view2131820967;
  
  @UiThread
  public FindOrganizationSearchFilterDialog_ViewBinding(FindOrganizationSearchFilterDialog dialog) {
    // With only the dialog given, its window's decor view is the root searched for every id.
    this(dialog, dialog.getWindow().getDecorView());
  }
  
  @UiThread
  public FindOrganizationSearchFilterDialog_ViewBinding(final FindOrganizationSearchFilterDialog target, View source) {
    this.target = target;
    View view;
    // Each required lookup fails at once if the id is missing from the source hierarchy or is not
    // a Button, and the failure message names the field.
    target.buttonGeneral = Utils.findRequiredViewAsType(source, R.id.buttonGeneralForFindOrganizationSearchFilterDialog, "field 'buttonGeneral'", Button.class);
    target.buttonStomachCancer = Utils.findRequiredViewAsType(source, R.id.buttonStomachCancerForFindOrganizationSearchFilterDialog, "field 'buttonStomachCancer'", Button.class);
    target.buttonColorectalCancer = Utils.findRequiredViewAsType(source, R.id.buttonColorectalCancerForFindOrganizationSearchFilterDialog, "field 'buttonColorectalCancer'", Button.class);
    target.buttonLiverCancer = Utils.findRequiredViewAsType(source, R.id.buttonLiverCancerForFindOrganizationSearchFilterDialog, "field 'buttonLiverCancer'", Button.class);
    target.buttonBreastCancer = Utils.findRequiredViewAsType(source, R.id.buttonBreastCancerForFindOrganizationSearchFilterDialog, "field 'buttonBreastCancer'", Button.class);
    target.buttonCervicalCancer = Utils.findRequiredViewAsType(source, R.id.buttonCervicalCancerForFindOrganizationSearchFilterDialog, "field 'buttonCervicalCancer'", Button.class);
    target.buttonInfant = Utils.findRequiredViewAsType(source, R.id.buttonInfantForFindOrganizationSearchFilterDialog, "field 'buttonInfant'", Button.class);
    target.buttonOral = Utils.findRequiredViewAsType(source, R.id.buttonOralForFindOrganizationSearchFilterDialog, "field 'buttonOral'", Button.class);
    view = Utils.findRequiredView(source, R.id.buttonFilterForFindOrganizationSearchFilterDialog, "method 'onClick'");
    this.view2131820968 = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and ignores others until the
    // next frame. A quick double tap therefore calls onClick, and so updateMap, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.buttonSearchForFindOrganizationSearchFilterDialog, "method 'onClick'");
    this.view2131820977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    view = Utils.findRequiredView(source, R.id.relativeLayoutForFindOrganizationSearchFilterDialog, "method 'onClick'");
    this.view2131820967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onClick(clicked);
          }
        });
    // Colors and drawables are resolved against the context of the source view.
    Context context = source.getContext();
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
    // Setting target to null first makes a second unbind call fall through to the exception below.
    FindOrganizationSearchFilterDialog findOrganizationSearchFilterDialog = this.target;
    if (findOrganizationSearchFilterDialog != null) {
      this.target = null;
      // Colors and drawables stay assigned; only the view references and listeners are released.
      findOrganizationSearchFilterDialog.buttonGeneral = null;
      findOrganizationSearchFilterDialog.buttonStomachCancer = null;
      findOrganizationSearchFilterDialog.buttonColorectalCancer = null;
      findOrganizationSearchFilterDialog.buttonLiverCancer = null;
      findOrganizationSearchFilterDialog.buttonBreastCancer = null;
      findOrganizationSearchFilterDialog.buttonCervicalCancer = null;
      findOrganizationSearchFilterDialog.buttonInfant = null;
      findOrganizationSearchFilterDialog.buttonOral = null;
      // Removing each listener drops the anonymous class that holds a reference to the dialog.
      this.view2131820968.setOnClickListener(null);
      this.view2131820968 = null;
      this.view2131820977.setOnClickListener(null);
      this.view2131820977 = null;
      this.view2131820967.setOnClickListener(null);
      this.view2131820967 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
