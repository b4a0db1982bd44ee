/*
 * Sets up a WebView to show web pages and decides where each tapped link goes.
 * WebViewLoaderAdapter stores the Context and Application, installs CustomWebViewClient, applies
 * zoom, JavaScript, storage and no-cache settings, and loads the start URL; the client reads those
 * two fields, so that method must run before any page event. tel, mailto, market and intent links
 * are sent to other apps through ACTION_VIEW, with a Play Store fallback, and other links load in
 * the same view. strCurrentUrl is shared by onPageStarted and the link handler, and the
 * Application's progress dialog is shown on page start and dismissed on page finish or when a link
 * leaves the view.
 */
package com.zaldetia.mycheckup.components;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewLoaderAdapter {
	/**
	 * Set in WebViewLoaderAdapter and used by the client to start outside activities.
	 */
	private Context context;
    /**
     * Prefixes tested alongside the parsed Uri scheme; INTENT_PROTOCOL_INTENT marks where the
     * target of an intent: URL ends, and GOOGLE_PLAY_STORE_PREFIX builds the fallback store link.
     */
    public final static String TEL_PROTOCOL = "tel:";
    public final static String INTENT_PROTOCOL = "intent:";
    public final static String INTENT_PROTOCOL_INTENT = "#Intent;";
    public final static String INTENT_PROTOCOL_END = ";end;";
    public final static String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
    public final static String MARKET_PROTOCOL = "market:";
    public final static String MAILTO_PROTOCOL = "mailto:";
    /**
     * Last URL the view started or was sent to; a link to this same URL is treated as going back.
     */
    private String strCurrentUrl;
    /**
     * Supplies the progress dialog and toast calls used by the client.
     */
    private Application application;

	@SuppressLint("SetJavaScriptEnabled")
	public void WebViewLoaderAdapter(Context context, Application application, WebView webView, String webUrl){
        UserDefine.LOG("[TEST] WebViewLoaderAdapter");
        UserDefine.LOG("[TEST] " + webUrl);
		this.context = context;
        this.application = application;
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setInitialScale(25);
        // 웹뷰 주소 줄이기
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Javascript 지원
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
		// 배율로 맞추는 줌플러스 설정
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// 캐시 미사용
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 웹뷰가 실행될 화면 URL 적용
        webView.loadUrl(webUrl);
	    strCurrentUrl = null;
	}

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UserDefine.LOG("[TEST] shouldOverrideUrlLoading");
            UserDefine.LOG("[TEST] " + url);

            // Each scheme is checked both as a raw prefix and through the parsed Uri.
            Uri uri = Uri.parse(url);
            if (url.startsWith(INTENT_PROTOCOL) ||
                    uri.getScheme().equals("intent") ||
                    url.startsWith(MARKET_PROTOCOL) ||
                    uri.getScheme().equals("market") ||
                    url.startsWith(MAILTO_PROTOCOL) ||
                    uri.getScheme().equals("mailto") ||
                    url.startsWith(TEL_PROTOCOL) || // 전화걸기
                    uri.getScheme().equals("tel")) { // 전화걸기
                // market, mailto and tel URLs go whole to ACTION_VIEW; if no app takes them, the
                // URL's package= segment, when present, is tried as a Play Store link, and a toast
                // reports that no app exists when that fails too.
                if(url.startsWith(MARKET_PROTOCOL) || uri.getScheme().equals("market") ||
                        url.startsWith(MAILTO_PROTOCOL) ||
                        uri.getScheme().equals("mailto") ||
                        url.startsWith(TEL_PROTOCOL) ||
                        uri.getScheme().equals("tel")){
                    application.dismissCustomProgressDialog();
                    try {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        try {
                            String packagename;
                            packagename = "";
                            for (String data : url.split(";")) {
                                if (data.startsWith("package=")) {
                                    packagename = data.substring(8);
                                }
                            }
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packagename));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            application.showToast("해당 어플리케이션이 존재하지 않습니다.", true);
                        }
                    }
                    return true;
                }else if(url.startsWith(INTENT_PROTOCOL) || uri.getScheme().equals("intent")) {
                    int nStartIndex = INTENT_PROTOCOL.length();
                    int nEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                    if (nEndIndex < 0) {
                        application.dismissCustomProgressDialog();
                        return false;
                    }
                    application.dismissCustomProgressDialog();
                    try {
                        String strSchemeUrl = url.substring(nStartIndex, nEndIndex);
                        for (String data : url.split(";")) {
                            if (data.startsWith("scheme=")) {
                                strSchemeUrl = data.substring(7) + ":" + strSchemeUrl;
                            }
                        }
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(strSchemeUrl));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        try {
                            String packagename;
                            packagename = "";
                            for (String data : url.split(";")) {
                                if (data.startsWith("package=")) {
                                    packagename = data.substring(8);
                                }
                            }
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packagename));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e2) {
                            application.showToast("해당 어플리케이션이 존재하지 않습니다.", true);
                        }
                    }
                    return true;
                }else{
                    return false;
                }
            } else {
                // Other links stay in this view; loadUrl is called here, so returning true keeps
                // the WebView from loading the URL a second time.
                if (strCurrentUrl != null && url.equals(strCurrentUrl)) {
                    view.goBack();
                } else {
                    view.loadUrl(url);
                    strCurrentUrl = url;
                }
                return true; // then it is not handled by default action
            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            application.dismissCustomProgressDialog();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the URL here lets a later link to the page now loading be recognised as a
            // repeat.
            strCurrentUrl = url;
            application.showCustomProgressDialog(context,true);
        }
        @Override
        public void onFormResubmission ( WebView view, Message dontResend, Message resend){
            // Resends the form data every time the page asks, without prompting the user.
            resend.sendToTarget();
        }
    }
}
