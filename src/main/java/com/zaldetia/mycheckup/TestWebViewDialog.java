/*
 * Shows one web page in a full-screen WebView, with the back key walking its history before the
 * screen closes.
 */
package com.zaldetia.mycheckup;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;

/**
 * Test screen opened from ReportResultCategoryInformationDialog2: loads the app server's base
 * page in a WebView set up by WebViewLoaderAdapter, as the more-menu web pages are.
 */
public class TestWebViewDialog extends MCActivity {

    @BindView(R.id.webViewTestForTestWebViewDialog)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView, or the webView field stays null here and
        // in onBackPressed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_web_view);
        ButterKnife.bind(this);

        // The loader is called on a new instance and gets MCActivity's context and application
        // fields along with the bound view and the URL.
        new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, webView, UserDefine.SERVER_URL());
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, then closes.
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }
}
