/*
 * Binds MetabolicCardFragment's count and date TextViews and routes taps on its move button to
 * onMoveClick. unbind clears the two fields and the listener so the fragment holds no views
 * afterwards.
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

public class MetabolicCardFragment_ViewBinding implements Unbinder {
  private MetabolicCardFragment target;

  private View buttonMoveView;

  @UiThread
  public MetabolicCardFragment_ViewBinding(final MetabolicCardFragment target, View source) {
    this.target = target;

    // Both lookups throw if an id is missing from the inflated layout, so the layout must contain
    // these views.
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCountForServiceCardMetabolicFragment, "field 'textViewCount'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDateForServiceCardMetabolicFragment, "field 'textViewDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonMoveForServiceCardMetabolicFragment, "method 'onMoveClick'");
    buttonMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. The rest of the method can still
    // clear its views, while any later call fails the null check.
    MetabolicCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCount = null;
    target.textViewDate = null;

    buttonMoveView.setOnClickListener(null);
    buttonMoveView = null;
  }
}
