/*
 * Wires the drawer activity's widgets and click handlers to the views found under a root view, and
 * later undoes that. Construction looks up four views as typed fields and eleven clickable views.
 * The drawer button is stored on the activity and calls its no-argument onClick. The other ten
 * only get listeners that pass the clicked view to onClick(View). Each clickable view is also kept
 * in one of the view2131820785-style fields so that unbind can detach its listener. Construct on
 * the UI thread after the layout is set, and call unbind at most once.
 */
package com.zaldetia.mycheckup.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class DrawerNavigationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private DrawerNavigationActivity target;

  /**
   * Clickable views are held here only so unbind can clear their listeners. The activity reaches
   * none of them except through its drawer button field.
   */
  private View view2131820785;

  private View view2131820790;

  private View view2131820791;

  private View view2131820792;

  private View view2131820793;

  private View view2131820794;

  private View view2131820795;

  private View view2131820796;

  private View view2131820797;

  private View view2131820798;

  private View view2131820799;

  @UiThread
  public DrawerNavigationActivity_ViewBinding(DrawerNavigationActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerNavigationActivity_ViewBinding(final DrawerNavigationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change therefore shows up at bind time rather
    // than as a later null.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewNameForDrawerNavigationActivity, "field 'textViewName'", TextView.class);
    target.textViewHospital = Utils.findRequiredViewAsType(source, R.id.textViewHospitalForDrawerNavigationActivity, "field 'textViewHospital'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDateForDrawerNavigationActivity, "field 'textViewDate'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutForDrawerNavigationActivity, "field 'drawerLayout'", DrawerLayout.class);
    // The view is fetched untyped first because the same view both fills a field and gets a
    // listener. The cast then checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.imageButtonDrawerForDrawerNavigationActivity, "field 'imageButtonDrawer' and method 'onClick'");
    target.imageButtonDrawer = Utils.castView(view, R.id.imageButtonDrawerForDrawerNavigationActivity, "field 'imageButtonDrawer'", ImageButton.class);
    view2131820785 = view;
    // With DebouncingOnClickListener, a quick second tap on any debounced view is ignored until
    // the main thread has run again, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This button alone calls the no-argument onClick, so that handler does not need the view
        // to know which control fired.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewServiceForDrawerNavigationActivity, "method 'onClick'");
    view2131820790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one onClick(View) in the activity serves all ten
        // remaining controls and must tell them apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonHomeForDrawerNavigationActivity, "method 'onClick'");
    view2131820791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewReportForDrawerNavigationActivity, "method 'onClick'");
    view2131820792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFindOrganizationForDrawerNavigationActivity, "method 'onClick'");
    view2131820793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewMetabolicForDrawerNavigationActivity, "method 'onClick'");
    view2131820794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCloudForDrawerNavigationActivity, "method 'onClick'");
    view2131820795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewWeightForDrawerNavigationActivity, "method 'onClick'");
    view2131820796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBloodPressureForDrawerNavigationActivity, "method 'onClick'");
    view2131820797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBloodSugarForDrawerNavigationActivity, "method 'onClick'");
    view2131820798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonMoreForDrawerNavigationActivity, "method 'onClick'");
    view2131820799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field first. A second call then finds null and
    // throws instead of touching fields that are already cleared.
    DrawerNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view references lets the views be collected even if the activity
    // object outlives them.
    target.textViewName = null;
    target.textViewHospital = null;
    target.textViewDate = null;
    target.drawerLayout = null;
    target.imageButtonDrawer = null;

    // Removing each listener breaks the link from view to listener to activity, since the
    // anonymous listeners capture target.
    view2131820785.setOnClickListener(null);
    view2131820785 = null;
    view2131820790.setOnClickListener(null);
    view2131820790 = null;
    view2131820791.setOnClickListener(null);
    view2131820791 = null;
    view2131820792.setOnClickListener(null);
    view2131820792 = null;
    view2131820793.setOnClickListener(null);
    view2131820793 = null;
    view2131820794.setOnClickListener(null);
    view2131820794 = null;
    view2131820795.setOnClickListener(null);
    view2131820795 = null;
    view2131820796.setOnClickListener(null);
    view2131820796 = null;
    view2131820797.setOnClickListener(null);
    view2131820797 = null;
    view2131820798.setOnClickListener(null);
    view2131820798 = null;
    view2131820799.setOnClickListener(null);
    view2131820799 = null;
  }
}
