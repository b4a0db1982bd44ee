/*
 * Hosts a web page for mobile identity verification and hands the hidden form fields of its
 * confirmation page back to the caller. onCreate sets up the WebView and loads the authorize page
 * from the server URL, and CustomWebViewClient keeps every navigation inside that WebView. When a
 * page whose URL starts with the confirm page finishes loading, a background thread fetches it
 * again with Jsoup and signals a Handler. The Handler copies each hidden input into an Intent and
 * finishes with result code 1000. A back press, or a console message containing "close", asks the
 * user to confirm cancelling.
 */
package com.zaldetia.mycheckup.ui.regist.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 본인인증 화면
 */
public class CertificateDialog extends MCActivity {
    @BindView(R.id.webViewForCertificateDialog) WebView webView;

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    protected void onCreate(Bundle _data) {
        super.onCreate(_data);
        setContentView(R.layout.dialog_certificate);
        ButterKnife.bind(this);

        webView.setWebViewClient(new CustomWebViewClient());

        // Pages signal closing through the console, so console output is watched here.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                UserDefine.LOG("ConsoleMessage", consoleMessage.message());

                // The match is case-sensitive, and any message containing "close" qualifies; it
                // opens the cancel prompt rather than finishing directly.
                if (consoleMessage.message().equals(CONSOLE_MESSAGE_CLOSE) || consoleMessage.message().contains("close"))
                    onBackPressed();

                return super.onConsoleMessage(consoleMessage);
            }
        } );

        webView.getSettings().setLoadWithOverviewMode(true);// 컨텐츠가 웹뷰보다 클 경우 스크린 크기에 맞게 조정
        webView.getSettings().setJavaScriptEnabled(true);// 자바스크립트 실행 허용
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);        // 자바스켤트 새창 띄우기(멀티뷰) 허용
        webView.getSettings().setBuiltInZoomControls(false);// 줌 기능 사용 유무
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // 회원 본인인증하기
        webView.loadUrl(UserDefine.SERVER_URL() + "authorize_mobile.jsp");
    }

    /**
     * This is the console text logged when a page script tries to close a window it did not open.
     */
    private final String CONSOLE_MESSAGE_CLOSE = "Scripts may close only the windows that were opened by it.";

    @Override
    public void onBackPressed() {
        // "네." finishes without calling setResult, so the caller gets no result data.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("본인인증 취소")
                .setMessage("본인인증을 취소 하시겠습니까?")
                .setCancelable(true)
                .setNegativeButton("아니요.", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("네.", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });

        builder.create().show();
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks the URL as handled, so links load in this same WebView instead
            // of an outside app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String _strUrl) {
            UserDefine.LOG("onPageFinished", _strUrl);
            super.onPageFinished(view, _strUrl);

            // This is a prefix match, so the confirm page still matches when the URL carries a
            // query string.
            if (_strUrl.startsWith(UserDefine.SERVER_URL() + "confirm_mobile.jsp")) {
                // A one-element array lets the thread store the parsed page while the variable
                // stays final for the Handler to read.
                final Document[] document = {null};

                // onPageFinished runs on the main thread, so this Handler delivers handleMessage
                // there.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message _msg) {
                        Elements hiddens = document[0].select("input[type=hidden]");
                        Intent intent = new Intent();

                        // Each hidden input becomes one extra, e.g. name="ci" value="x" gives
                        // extra "ci" = "x". A repeated name keeps the later value, because
                        // putExtra replaces.
                        for (Element _element : hiddens) {
                            intent.putExtra(_element.attr("name"), _element.attr("value"));
                        }

                        setResult(1000, intent);
                        finish();
                    }
                };

                // Jsoup.connect().get() does network I/O, so it runs off the main thread as a
                // fresh request, separate from the WebView's own load.
                new Thread() {
                    public void run() {
                        try {
                            document[0] = Jsoup.connect(_strUrl).get();
                            handler.sendEmptyMessage(0);
                        } catch (Exception _e) {
                            UserDefine.LOG("Exception", _e.toString());
                            // Any network or parse failure shows a toast and closes the screen
                            // with no result set.
                            application.showToast("본인인증에 실패하였습니다.\n다시 시도해 주세요.", true);
                            finish();
                        }
                    }
                }.start();
            }
        }
    }
}
