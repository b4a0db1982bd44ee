/*
 * Binds the nine service TextViews and the CustomHorizontalScrollView of a MainServiceItemFragment
 * to its fields, and sends clicks on the nine TextViews to the fragment's onClick(View). The
 * constructor does all lookups and listener setup in one pass over the source view. unbind()
 * reverses it: it clears the fragment's fields and detaches every listener. It may run once per
 * binding instance.
 */
package com.zaldetia.mycheckup.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.custom.CustomHorizontalScrollView;

public class MainServiceItemFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in here; set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private MainServiceItemFragment target;

  /**
   * References kept only so unbind() can remove the click listeners. The scroll view has no entry
   * here because it gets no listener.
   */
  private View serviceView;
  private View eventView;
  private View reportView;
  private View findOrganizationView;
  private View metabolicView;
  private View cloudView;
  private View weightView;
  private View bloodPressureView;
  private View bloodSugarView;

  /**
   * Must run on the UI thread after the fragment's layout exists, because every lookup is required
   * and fails at once if its id is missing from source.
   */
  @UiThread
  public MainServiceItemFragment_ViewBinding(final MainServiceItemFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method in this
    // description string when the id is absent. castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.textViewServiceForMainServiceItemFragment, "field 'textViewService' and method 'onClick'");
    target.textViewService = Utils.castView(view, R.id.textViewServiceForMainServiceItemFragment, "field 'textViewService'", TextView.class);
    serviceView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled on the main thread. A fast double tap therefore reaches target.onClick
    // once, with the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining eight TextViews repeat the same four steps: find, cast into the target field,
    // remember for unbind, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.textViewEventForMainServiceItemFragment, "field 'textViewEvnet' and method 'onClick'");
    target.textViewEvnet = Utils.castView(view, R.id.textViewEventForMainServiceItemFragment, "field 'textViewEvnet'", TextView.class);
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewReportForMainServiceItemFragment, "field 'textViewReport' and method 'onClick'");
    target.textViewReport = Utils.castView(view, R.id.textViewReportForMainServiceItemFragment, "field 'textViewReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFindOrganizationForMainServiceItemFragment, "field 'textViewFindOrganization' and method 'onClick'");
    target.textViewFindOrganization = Utils.castView(view, R.id.textViewFindOrganizationForMainServiceItemFragment, "field 'textViewFindOrganization'", TextView.class);
    findOrganizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewMetabolicForMainServiceItemFragment, "field 'textViewMetabolic' and method 'onClick'");
    target.textViewMetabolic = Utils.castView(view, R.id.textViewMetabolicForMainServiceItemFragment, "field 'textViewMetabolic'", TextView.class);
    metabolicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCloudForMainServiceItemFragment, "field 'textViewCloud' and method 'onClick'");
    target.textViewCloud = Utils.castView(view, R.id.textViewCloudForMainServiceItemFragment, "field 'textViewCloud'", TextView.class);
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewWeightForMainServiceItemFragment, "field 'textViewWeight' and method 'onClick'");
    target.textViewWeight = Utils.castView(view, R.id.textViewWeightForMainServiceItemFragment, "field 'textViewWeight'", TextView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBloodPressureForMainServiceItemFragment, "field 'textViewBloodPressure' and method 'onClick'");
    target.textViewBloodPressure = Utils.castView(view, R.id.textViewBloodPressureForMainServiceItemFragment, "field 'textViewBloodPressure'", TextView.class);
    bloodPressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBloodSugarForMainServiceItemFragment, "field 'textViewBloodSugar' and method 'onClick'");
    target.textViewBloodSugar = Utils.castView(view, R.id.textViewBloodSugarForMainServiceItemFragment, "field 'textViewBloodSugar'", TextView.class);
    bloodSugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is looked up and type-checked in one call and gets no click handling.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollViewForMainServiceItemFragment, "field 'horizontalScrollView'", CustomHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainServiceItemFragment target = this.target;
    // The target reference is cleared before anything else, so a repeated call fails here instead
    // of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewService = null;
    target.textViewEvnet = null;
    target.textViewReport = null;
    target.textViewFindOrganization = null;
    target.textViewMetabolic = null;
    target.textViewCloud = null;
    target.textViewWeight = null;
    target.textViewBloodPressure = null;
    target.textViewBloodSugar = null;
    target.horizontalScrollView = null;

    // Each listener holds the target. Removing it and then dropping the view reference keeps the
    // detached views from holding on to the fragment.
    serviceView.setOnClickListener(null);
    serviceView = null;
    eventView.setOnClickListener(null);
    eventView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    findOrganizationView.setOnClickListener(null);
    findOrganizationView = null;
    metabolicView.setOnClickListener(null);
    metabolicView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    bloodPressureView.setOnClickListener(null);
    bloodPressureView = null;
    bloodSugarView.setOnClickListener(null);
    bloodSugarView = null;
  }
}
