/*
 * Connects PushSettingFragment's annotated fields and back-button handler to the views of an
 * inflated layout, and disconnects them on unbind. The constructor looks up each view by id and
 * fails if it is missing or of the wrong type. The back button's clicks go through a debouncing
 * listener to onBackClicked.
 */
package com.zaldetia.mycheckup.ui.more.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class PushSettingFragment_ViewBinding implements Unbinder {
  private PushSettingFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the back button.
   */
  private View view2131821177;

  @UiThread
  public PushSettingFragment_ViewBinding(final PushSettingFragment target, View source) {
    this.target = target;

    View view;
    target.switchAll = Utils.findRequiredViewAsType(source, R.id.switchAllForPushSettingFragment, "field 'switchAll'", Switch.class);
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switchNoticeForPushSettingFragment, "field 'switchNotice'", Switch.class);
    target.switchHNews = Utils.findRequiredViewAsType(source, R.id.switchHNewsForPushSettingFragment, "field 'switchHNews'", Switch.class);
    target.switchHealth = Utils.findRequiredViewAsType(source, R.id.switchHealthForPushSettingFragment, "field 'switchHealth'", Switch.class);
    target.switchEvent = Utils.findRequiredViewAsType(source, R.id.switchEventForPushSettingFragment, "field 'switchEvent'", Switch.class);
    target.linearLayoutInner = Utils.findRequiredViewAsType(source, R.id.linearLayoutInnerForPushSettingFragment, "field 'linearLayoutInner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBackForPushSettingFragment, "method 'onBackClicked'");
    view2131821177 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingFragment target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchAll = null;
    target.switchNotice = null;
    target.switchHNews = null;
    target.switchHealth = null;
    target.switchEvent = null;
    target.linearLayoutInner = null;

    view2131821177.setOnClickListener(null);
    view2131821177 = null;
  }
}
