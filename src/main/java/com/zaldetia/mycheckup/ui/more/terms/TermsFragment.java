/*
 * Shows terms or privacy text fetched from the server, with a title and a back button that returns
 * to the more screen. Callers set the title and kind through setInformation before the fragment's
 * views are created; onCreateView uses the title, and onViewCreated posts the kind as the mode
 * field to select_terms_privacy.jsp. hashMapBundle is handed to the request adapter, and when the
 * handler gets a message, setTermsTextView reads the matching entry from that map.
 */
package com.zaldetia.mycheckup.ui.more.terms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.more.MoreFragment;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class TermsFragment extends MCFragment
{
    private String          strTitle;
    private TextView        textViewTerms;
    private int             nTermsKind;

    /**
     * Returns this so it can be chained onto the constructor; nTermsKind 1 selects terms text and
     * 2 selects privacy text, and any other value leaves the text view as laid out.
     */
    public TermsFragment setInformation(String strTitle, int nTermsKind)
    {
        this.strTitle = strTitle;
        this.nTermsKind = nTermsKind;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        setOnBackPressed();
        View v = layoutInflater.inflate(R.layout.fragment_more_terms, viewGroup, false);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView)v.findViewById(R.id.scrollViewForTermsFragment));
        TextView textViewTitle = (TextView)(v.findViewById(R.id.textViewTitleForMoreTermsFragment));
        textViewTerms = (TextView)(v.findViewById(R.id.textViewTermsForTermsFragment));
        Button buttonBack = (Button)(v.findViewById(R.id.buttonBackForMoreTermsFragment));
        textViewTitle.setText(strTitle);
        buttonBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Created on the main thread in onViewCreated, so handleMessage also runs there and may
        // touch textViewTerms.
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                setTermsTextView();
            }
        };

        FormBody        requestBody = new FormBody.Builder()
                .add("mode", formatAdapter.intToString(nTermsKind))
                .build();

        Request requestHttp = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_terms_privacy.jsp")
                .post(requestBody)
                .build();

        // A fresh map for each view creation, so text from an earlier load is not reused.
        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(requestHttp, hashMapBundle, viewGroup, handler);
    }

    private void setTermsTextView()
    {
        // Example: kind 2 reads the privacy key; if the map has no such key the text view is set
        // to null, which a TextView shows as empty.
        if (nTermsKind == 1)
        {
            textViewTerms.setText(
                    (String)hashMapBundle.get("terms")
            );
        }
        else if (nTermsKind == 2)
        {
            textViewTerms.setText(
                    (String)hashMapBundle.get("privacy")
            );
        }
    }

    @Override
    public void onBackPressed()
    {
        moveFragment(new MoreFragment(), false);
    }
}
