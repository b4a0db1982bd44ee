/*
 * Loads a device information page in a WebView and lets the user step back through its history.
 * onCreate reads the URL extra; when the extra is null or empty it shows a toast and closes,
 * otherwise it passes the URL to WebViewLoaderAdapter. The on-screen back button and the system
 * back key both go through onBackPressed, so they share the history walk and the closing slide.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;

/**
 * Shows a supported device's information page, given by SupportDeviceDialog in the
 * "InformationUrl" extra. Without a URL it closes at once.
 */
public class ScaleInformationDialog extends MCActivity {

    @BindView(R.id.webViewForScaleInformationDialog)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scale_information);
        ButterKnife.bind(this);

        // The extra key is a literal here, so it has to match the key the sending screen puts.
        String strInformationUrl = getIntent().getStringExtra("InformationUrl");
        if (strInformationUrl == null || strInformationUrl.length() == 0) {
            application.showToast("제품 정보가 없습니다.", true);
            finish();
            return;
        }

        new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, webView, strInformationUrl);
    }

    @OnClick(R.id.buttonBackForScaleInformationDialog)
    public void onViewClicked() {
        // Routing through onBackPressed makes this button behave exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, then closes with the slide used to open it.
        if (webView.canGoBack())
            webView.goBack();
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
