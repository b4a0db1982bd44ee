/*
 * Connects MainFragment's two clickable text views to its handlers and later disconnects them. The
 * constructor looks up each required view in the inflated source and keeps it in a field, so
 * unbind can clear the same listener it set. The health-news view calls onHealthNewsClick and the
 * more view calls onMoreClick.
 */
package com.zaldetia.mycheckup.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view2131821114;

  private View view2131821115;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textViewHealthNewsForMainFragment, "method 'onHealthNewsClick'");
    view2131821114 = view;
    // A debouncing listener drops a second tap that arrives in the same frame, so a double tap
    // does not push the target fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewMoreForMainFragment, "method 'onMoreClick'");
    view2131821115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails loudly instead of silently touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131821114.setOnClickListener(null);
    view2131821114 = null;
    view2131821115.setOnClickListener(null);
    view2131821115 = null;
  }
}
