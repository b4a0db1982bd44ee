/*
 * Opens a link in a WebView whose back key first walks the page history and then closes with a
 * slide-out animation. The URL comes only from the intent extra, which is read before anything is
 * loaded.
 */
package com.zaldetia.mycheckup.ui.service.event.banner;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;

/**
 * Shows the page a tapped event banner links to (BannerItem.strLinkUrl, passed by BannerHolder in
 * the "LINK_URL" extra). Without a link it closes at once.
 */
public class BannerWebView extends MCActivity {

    /**
     * BannerHolder uses this key when it puts the link on the intent.
     */
    public static final String EXTRA_KEY_LINK_URL = "LINK_URL";

    @BindView(R.id.eventWebViewForBanner)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_banner_web_view);
        ButterKnife.bind(this);

        // A null or empty link closes the screen before the loader is ever called.
        String strLinkUrl = getIntent().getStringExtra(EXTRA_KEY_LINK_URL);
        if (strLinkUrl == null || strLinkUrl.length() == 0) {
            finish();
            return;
        }

        // The loader is called on a new instance, as in the other web screens.
        new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, webView, strLinkUrl);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, then closes.
        if (webView.canGoBack())
            webView.goBack();
        else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
