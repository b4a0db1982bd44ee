/*
 * Shows a remote list of supported Bluetooth devices in a full-screen WebView. The integer
 * "BLE_URL" intent extra chooses the page: 0 loads the general list and 1 loads the blood-pressure
 * list. onCreate configures the WebView before it loads the page. A nested WebViewClient shows the
 * application's progress dialog while each page loads and hands "#openBrowser" links to an outside
 * activity. The back key and the layout's back button first walk the WebView history and close the
 * screen only when that history is empty. onResume and onPause forward the screen's lifecycle to
 * the WebView.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.net.URISyntaxException;

public class BluetoothDeviceListDialog extends MCActivity {

    /**
     * Loaded when the extra is 0. It is also the page opened in an outside viewer when an
     * "#openBrowser" link finds no activity, even if the blood-pressure list was the page shown.
     */
    private final String BLUETOOTH_DEVICE_LIST_URL = "https://portal.vendor.example/app/bluetooth_device_list.jsp";
    private final String BLOOD_PRESSURE_BLUETOOTH_DEVICE_LIST_URL = "https://portal.vendor.example/app/bluetooth_device_list_bp.jsp";

    @BindView(R.id.webViewForBluetoothDeviceListDialog)
    WebView webView;

    /**
     * Copy of the "BLE_URL" extra, which defaults to 0 when the extra is absent, so the general
     * list is shown.
     */
    private int nBleUrl = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_device_list);
        ButterKnife.bind(this);


        nBleUrl = getIntent().getIntExtra("BLE_URL", 0);

        webView.setWebViewClient(new CustomWebViewClient());

        webView.setWebChromeClient(new WebChromeClient());

        // A 25 percent initial scale, together with the wide view port and overview mode set
        // below, opens the page zoomed out to fit its full width.
        webView.setInitialScale(25);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Pinch zoom is on, but the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // An extra other than 0 or 1 matches no case, so no page is loaded and the WebView stays
        // blank.
        switch (nBleUrl) {
            case 0:
                webView.loadUrl(BLUETOOTH_DEVICE_LIST_URL);
                break;
            case 1:
                webView.loadUrl(BLOOD_PRESSURE_BLUETOOTH_DEVICE_LIST_URL);
                break;
        }
    }

    @OnClick(R.id.buttonBackForBluetoothDeviceListDialog)
    public void onViewClicked() {
        // The layout's back button takes the same path as the hardware back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After following two links inside the page, for example, two presses step back through
        // them and a third closes the screen with a slide-out transition.
        if (webView.canGoBack())
            webView.goBack();
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UserDefine.LOG_TEST(url);
            // Only URLs containing "#openBrowser" are taken over here; returning false for all
            // others lets the WebView load them itself.
            if (url.contains("#openBrowser")) {
                Intent intent = null;
                try {
                    // A malformed URI throws URISyntaxException, which is only printed. The method
                    // then reaches the final return false, and the WebView loads the URL itself.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // Only let the page open browsable activities, not arbitrary components
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // With component and selector cleared, the system resolves the intent by
                        // its action, data and categories alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Stops the current load before handing off, so the WebView keeps the page
                        // it already shows.
                        view.stopLoading();
                        // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the
                        // default category, as startActivity requires. With no match, the general
                        // device list opens in an outside viewer instead.
                        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            context.startActivity(intent);
                        } else {
                            Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BLUETOOTH_DEVICE_LIST_URL));
                            context.startActivity(googleIntent);
                        }
                    }
                    // Returning true tells the WebView the URL was handled here, so the WebView
                    // does not load it.
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else
                return false;
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the progress dialog opened in onPageStarted, so the dialog covers each page
            // load from start to finish.
            application.dismissCustomProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            application.showCustomProgressDialog(context, true);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Resends form data every time without asking the user, whereas WebViewClient's
            // default does not resend.
            resend.sendToTarget();
        }
    }
}
