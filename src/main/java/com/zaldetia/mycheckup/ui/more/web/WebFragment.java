/*
 * Shows a titled web page in a custom web view, with the back button and the Back key sharing one
 * navigation rule. setInformation replaces the default title and URL and must run before
 * onCreateView, which sets the title, starts loading through the web view loader and resets
 * application.nMoveToPush to 0. For the news title, Back reloads the start URL if the view is
 * elsewhere; for other titles it walks web history. Only when neither applies does it leave for
 * the main or more fragment, chosen by the fragment tag base.
 */
package com.zaldetia.mycheckup.ui.more.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.WebViewLoaderAdapter;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomWebView;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

public class WebFragment extends MCFragment
{
    @BindView(R.id.textViewTitleForMoreWebFragment) TextView        textViewTitle;
    @BindView(R.id.webViewForMoreWebFragment)       CustomWebView   customWebView;

    /**
     * Defaults used when setInformation is not called.
     */
    private String          strTitle = "공지사항";
    private String          strURL = "https://notice.example";

    public WebFragment setInformation(String strTitle, String strURL)
    {
        this.strTitle   = strTitle;
        this.strURL     = strURL;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        setOnBackPressed();
        View v = layoutInflater.inflate(R.layout.fragment_more_web, viewGroup, false);
        ButterKnife.bind(this, v);
        textViewTitle.setText(strTitle);
        new WebViewLoaderAdapter().WebViewLoaderAdapter(context, application, customWebView, strURL);
        application.nMoveToPush = 0;
        return v;
    }

    @Override
    public void onBackPressed()
    {
        // The news page returns to its start URL before leaving the fragment
        if (strTitle.equals("건강뉴스"))
        {
            // A null original URL, as before any page has loaded, is treated like being on the
            // start URL.
            if (customWebView.getOriginalUrl() != null && !customWebView.getOriginalUrl().equals(strURL))
            {
                customWebView.loadUrl(strURL);
            }
            else if (getFragmentTagBase() == 100)
            {
                moveFragment(new MainFragment(), false);
            }
            else if (getFragmentTagBase() == 300)
            {
                moveFragment(new MoreFragment(), false);
            }
        }
        else if (customWebView.canGoBack())
        {
            customWebView.goBack();
        }
        else if (getFragmentTagBase() == 100)
        {
            moveFragment(new MainFragment(), false);
        }
        else if (getFragmentTagBase() == 300)
        {
            moveFragment(new MoreFragment(), false);
        }
    }

    @OnClick(R.id.buttonBackForMoreWebFragment)
    public void onClick()
    {
        onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Forwards the fragment's lifecycle so the web view pauses and resumes along with it.
        customWebView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        customWebView.onPause();
    }
}
