/*
 * Binds FindOrganizationSearchNameFragment's fields to views in the given root and resolves its
 * two color fields from resources. It also links the search button to onSearchClick through a
 * listener that drops rapid repeat clicks. unbind reverses this by clearing every view field and
 * the button's listener, and it may run only once per binding.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.custom.CustomVerticalScrollView;

public class FindOrganizationSearchNameFragment_ViewBinding implements Unbinder {
  private FindOrganizationSearchNameFragment target;

  /**
   * The search button is kept so unbind can detach its click listener.
   */
  private View view2131821394;

  @UiThread
  public FindOrganizationSearchNameFragment_ViewBinding(final FindOrganizationSearchNameFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the view is missing or of
    // another type, so a layout change cannot leave a field silently null.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForFindOrganizationSearchNameFragment, "field 'scrollView'", CustomVerticalScrollView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextNameForFindOrganizationSearchNameFragment, "field 'editTextName'", CustomHideHintEditText.class);
    target.imageViewBanner = Utils.findRequiredViewAsType(source, R.id.imageViewBannerForFindOrganizationSearchNameFragment, "field 'imageViewBanner'", ImageView.class);
    target.textViewOrganizationTop = Utils.findRequiredViewAsType(source, R.id.textViewOrganizationTopForFindOrganizationSearchNameFragment, "field 'textViewOrganizationTop'", TextView.class);
    target.linearLayoutOrganizationTop = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrganizationTopForFindOrganizationSearchNameFragment, "field 'linearLayoutOrganizationTop'", LinearLayout.class);
    target.textViewOrganization = Utils.findRequiredViewAsType(source, R.id.textViewOrganizationForFindOrganizationSearchNameFragment, "field 'textViewOrganization'", TextView.class);
    target.linearLayoutOrganization = Utils.findRequiredViewAsType(source, R.id.linearLayoutOrganizationForFindOrganizationSearchNameFragment, "field 'linearLayoutOrganization'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageButtonSearchForFindOrganizationSearchNameFragment, "method 'onSearchClick'");
    view2131821394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    Context context = source.getContext();
    // Colors are resolved once, when binding, using the root view's context.
    target.nColorLightPurple = ContextCompat.getColor(context, R.color.colorPurple);
    target.nColorLightGray = ContextCompat.getColor(context, R.color.colorLightGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrganizationSearchNameFragment target = this.target;
    // A second call fails because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared, while the resolved color ints stay on the fragment.
    target.scrollView = null;
    target.editTextName = null;
    target.imageViewBanner = null;
    target.textViewOrganizationTop = null;
    target.linearLayoutOrganizationTop = null;
    target.textViewOrganization = null;
    target.linearLayoutOrganization = null;

    view2131821394.setOnClickListener(null);
    view2131821394 = null;
  }
}
