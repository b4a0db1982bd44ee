/*
 * Connects a MoreFragment's inflated layout to its view fields and click handlers, and later
 * undoes that link. The constructor looks up nine views into fields on the fragment. It then gives
 * fourteen views a debouncing click listener: one calls onModifyClick, one calls onBackClick, and
 * the other twelve all call onItemClick with the tapped view, so that method must tell the rows
 * apart by the view it receives. Each clicked view is also kept in a private field so unbind can
 * detach its listener. Construction runs on the UI thread, and unbind may run only once per
 * binding.
 */
package com.zaldetia.mycheckup.ui.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MoreFragment target;

  /**
   * Each view field below holds one clickable view only so unbind can clear its listener; nothing
   * else in this class reads them.
   */
  private View view2131821164;

  private View view2131821150;

  private View view2131821167;

  private View view2131821152;

  private View view2131821155;

  private View view2131821156;

  private View view2131821157;

  private View view2131821158;

  private View view2131821159;

  private View view2131821161;

  private View view2131821162;

  private View view2131821153;

  private View view2131821165;

  private View view2131821166;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view in turn; the copy saved in the matching
    // field is the one that lasts.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout, so a renamed or deleted view id fails at bind time rather than
    // later as a null field.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewNameForMoreFragment, "field 'textViewName'", TextView.class);
    target.textViewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.textViewPhoneNumberForMoreFragment, "field 'textViewPhoneNumber'", TextView.class);
    target.textViewBirthDate = Utils.findRequiredViewAsType(source, R.id.textViewBirthDateForMoreFragment, "field 'textViewBirthDate'", TextView.class);
    target.textViewCustomerIdentifier = Utils.findRequiredViewAsType(source, R.id.textViewCustomerIdentifierForMoreFragment, "field 'textViewCustomerIdentifier'", TextView.class);
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textViewVersionForMoreFragment, "field 'textViewVersion'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollViewForMoreFragment, "field 'scrollView'", ScrollView.class);
    // Kept as a plain View, so no type check is made for this field.
    target.viewCenterIntroduce = Utils.findRequiredView(source, R.id.viewCenterIntroduceForMoreFragment, "field 'viewCenterIntroduce'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.relativeLayoutCenterIntroduceForMoreFragment, "field 'relativeLayoutCenterIntroduce' and method 'onItemClick'");
    // castView checks that this same found view is a RelativeLayout, so the field and the click
    // listener share one instance.
    target.relativeLayoutCenterIntroduce = Utils.castView(view, R.id.relativeLayoutCenterIntroduceForMoreFragment, "field 'relativeLayoutCenterIntroduce'", RelativeLayout.class);
    view2131821164 = view;
    // DebouncingOnClickListener ignores further taps until a re-enable step posted after the
    // handled tap has run, so a quick double tap normally reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the shared onItemClick knows which row was chosen.
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonModifyPINForMoreFragment, "field 'buttonModifyPIN' and method 'onModifyClick'");
    target.buttonModifyPIN = Utils.castView(view, R.id.buttonModifyPINForMoreFragment, "field 'buttonModifyPIN'", Button.class);
    view2131821150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onModifyClick takes no argument, so the tapped view is dropped here.
        target.onModifyClick();
      }
    });
    // Bound for its click only; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.buttonBackForMoreFragment, "method 'onBackClick'");
    view2131821167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // From here on each row is bound for its click only and goes to the same onItemClick as the
    // centre-introduce row.
    view = Utils.findRequiredView(source, R.id.relativeLayoutPushSettingForMoreFragment, "method 'onItemClick'");
    view2131821152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutNoticeForMoreFragment, "method 'onItemClick'");
    view2131821155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutNewsForMoreFragment, "method 'onItemClick'");
    view2131821156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutHealthNewsForMoreFragment, "method 'onItemClick'");
    view2131821157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutFaqForMoreFragment, "method 'onItemClick'");
    view2131821158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutQnaForMoreFragment, "method 'onItemClick'");
    view2131821159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutApplicationIntroduceForMoreFragment, "method 'onItemClick'");
    view2131821161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutMemberLeaveForMoreFragment, "method 'onItemClick'");
    view2131821162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutReportInformationForMoreFragment, "method 'onItemClick'");
    view2131821153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutServiceTermsForMoreFragment, "method 'onItemClick'");
    view2131821165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutPrivacyTermsForMoreFragment, "method 'onItemClick'");
    view2131821166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears the fragment's view fields so it stops holding views of a
   * torn-down layout, then removes each listener so the views no longer reach the fragment.
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a repeat call fail with the exception below instead
    // of touching already cleared fields.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewPhoneNumber = null;
    target.textViewBirthDate = null;
    target.textViewCustomerIdentifier = null;
    target.textViewVersion = null;
    target.scrollView = null;
    target.viewCenterIntroduce = null;
    target.relativeLayoutCenterIntroduce = null;
    target.buttonModifyPIN = null;

    // Each listener is removed before its field is cleared, since the field is the only handle
    // left to that view.
    view2131821164.setOnClickListener(null);
    view2131821164 = null;
    view2131821150.setOnClickListener(null);
    view2131821150 = null;
    view2131821167.setOnClickListener(null);
    view2131821167 = null;
    view2131821152.setOnClickListener(null);
    view2131821152 = null;
    view2131821155.setOnClickListener(null);
    view2131821155 = null;
    view2131821156.setOnClickListener(null);
    view2131821156 = null;
    view2131821157.setOnClickListener(null);
    view2131821157 = null;
    view2131821158.setOnClickListener(null);
    view2131821158 = null;
    view2131821159.setOnClickListener(null);
    view2131821159 = null;
    view2131821161.setOnClickListener(null);
    view2131821161 = null;
    view2131821162.setOnClickListener(null);
    view2131821162 = null;
    view2131821153.setOnClickListener(null);
    view2131821153 = null;
    view2131821165.setOnClickListener(null);
    view2131821165 = null;
    view2131821166.setOnClickListener(null);
    view2131821166 = null;
  }
}
