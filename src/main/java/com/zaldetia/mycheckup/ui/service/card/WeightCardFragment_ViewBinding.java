/*
 * Binds WeightCardFragment's two TextViews and wires two buttons, add to onAddClick and more to
 * onMoreClick, each through its own debounced listener. The button views are kept in fields so
 * unbind can detach those listeners. unbind also clears the text view fields and refuses a second
 * call.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class WeightCardFragment_ViewBinding implements Unbinder {
  private WeightCardFragment target;

  private View buttonAddView;
  private View buttonMoreView;

  @UiThread
  public WeightCardFragment_ViewBinding(final WeightCardFragment target, View source) {
    this.target = target;

    target.textViewFirst = Utils.findRequiredViewAsType(source, R.id.textViewFirstForServiceCardWeightFragment, "field 'textViewFirst'", TextView.class);
    target.textViewSecond = Utils.findRequiredViewAsType(source, R.id.textViewSecondForServiceCardWeightFragment, "field 'textViewSecond'", TextView.class);
    // The single local view is reused for both buttons, and each is copied into its own field
    // before being overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.buttonAddForServiceCardWeightFragment, "method 'onAddClick'");
    buttonAddView = view;
    // Debouncing keeps one fast double tap from opening the insert dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonMoreForServiceCardWeightFragment, "method 'onMoreClick'");
    buttonMoreView = view;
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
    WeightCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewFirst = null;
    target.textViewSecond = null;

    // Both listeners are removed, so neither button can call into the fragment after unbinding.
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
    buttonMoreView.setOnClickListener(null);
    buttonMoreView = null;
  }
}
