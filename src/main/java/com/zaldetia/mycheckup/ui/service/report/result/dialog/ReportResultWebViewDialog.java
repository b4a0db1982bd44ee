/*
 * Shows a report result's web page inside the app. onCreate binds the title and the web view, then
 * loads the URL extra through WebViewLoaderAdapter. Back walks the page history first and only
 * closes once there is none, while the cancel button closes at once.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;

/**
 * Web page variant of ReportResultCategoryInformationDialog: shows the item name of the
 * "MAPPING_CODE" extra ({code, name}) as the title and loads the page of the "url" extra. Without
 * a URL it closes at once.
 */
public class ReportResultWebViewDialog extends MCActivity {

    public static final String EXTRA_KEY_URL = "url";

    //resources.
    @BindView(R.id.textViewCategoryForReportResultWebViewDialog) TextView textViewCategory;
    @BindView(R.id.webViewForReportResultWebViewDialog) CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_result_web_view);
        ButterKnife.bind(this);

        // The name is taken only when the array has at least two elements; a null or one-element
        // array leaves the title as the layout sets it.
        String[] objDatas = getIntent().getStringArrayExtra(UserDefine.EXTRA_KEY_MAPPING_CODE);
        if (objDatas != null && objDatas.length > 1)
            textViewCategory.setText(objDatas[1]);

        String strUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        // This check runs after the title is set, and the return keeps a null or empty URL from
        // ever reaching the loader.
        if (strUrl == null || strUrl.length() == 0) {
            finish();
            return;
        }

        new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, webView, strUrl);
    }

    //back.
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            finish();
    }
    /**
     * The cancel button skips the web history that back walks and closes the screen directly.
     */
    @OnClick(R.id.imageButtonCancelForReportResultWebViewDialog) public void onBackClick() { finish(); }

}
