/*
 * Connects EventDetailVersion2Dialog to its layout. It looks up the title, WebView, button bar and
 * both action buttons into the activity's fields and attaches click listeners for reserve, call
 * and back. Each listener view is also kept here so unbind can detach it, including the back
 * button, which has no activity field. unbind clears the fields and listeners once and throws on a
 * repeat call.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldetia.mycheckup.R;

public class EventDetailVersion2Dialog_ViewBinding implements Unbinder {
  private EventDetailVersion2Dialog target;

  private View buttonReserveView;

  private View buttonCallView;

  private View buttonBackView;

  @UiThread
  public EventDetailVersion2Dialog_ViewBinding(EventDetailVersion2Dialog target) {
    // Searches the whole activity window, through its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailVersion2Dialog_ViewBinding(final EventDetailVersion2Dialog target, View source) {
    this.target = target;

    View view;
    // These three views get fields only and no click handling.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitleForEventDetailVersion2Dialog, "field 'textViewTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewForEventDetailVersion2Dialog, "field 'webView'", WebView.class);
    target.linearLayoutButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutButtonForEventDetailVersion2Dialog, "field 'linearLayoutButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonReserveForEventDetailVersion2Dialog, "field 'buttonReserve' and method 'onReserveClicked'");
    target.buttonReserve = Utils.castView(view, R.id.buttonReserveForEventDetailVersion2Dialog, "field 'buttonReserve'", Button.class);
    buttonReserveView = view;
    // The debouncing listener keeps a fast double tap from starting the terms screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCallForEventDetailVersion2Dialog, "field 'buttonCall' and method 'onCallClicked'");
    target.buttonCall = Utils.castView(view, R.id.buttonCallForEventDetailVersion2Dialog, "field 'buttonCall'", Button.class);
    buttonCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonBackForEventDetailVersion2Dialog, "method 'onBackClicked'");
    buttonBackView = view;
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
    EventDetailVersion2Dialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.webView = null;
    target.linearLayoutButton = null;
    target.buttonReserve = null;
    target.buttonCall = null;

    // Clearing the listeners releases the activity referenced by each anonymous listener.
    buttonReserveView.setOnClickListener(null);
    buttonReserveView = null;
    buttonCallView.setOnClickListener(null);
    buttonCallView = null;
    buttonBackView.setOnClickListener(null);
    buttonBackView = null;
  }
}
