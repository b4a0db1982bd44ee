/*
 * Shows a single web page in a CustomWebView. The caller sets the address through setURL before
 * the view is created; onCreateView then hands the web view and that address to
 * WebViewLoaderAdapter, and the resume and pause callbacks are passed on to the web view.
 */
package com.zaldetia.mycheckup.ui.more.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;

public class CenterWebFragment extends MCFragment {

  @BindView(R.id.customWebViewForCenterWebFragment) CustomWebView customWebView;

  /**
   * Fallback address used when setURL is never called or is given an empty string.
   */
  private String strURL = "http://www.health-portal.example";

  /**
   * Returns this so it can be chained onto the constructor, as CenterFragment does; a null
   * argument throws on length().
   */
  public CenterWebFragment setURL(String strURL) {
    if(strURL.length() > 0) {
      this.strURL = strURL;
    }

    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_center_web, container, false);
    ButterKnife.bind(this, view);
    new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, customWebView, strURL);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    customWebView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    customWebView.onPause();
  }
}
