/*
 * Lets the user pick a hospital from a paged server search and returns the pick to the calling
 * activity. onCreate reads the search name from the intent, binds an adapter over aHospital and
 * requests the first page. Each pull on the swipe layout advances nCurrentPage and requests the
 * next page until nLimitPage is passed. startSelectHospital posts a form request whose response
 * HttpAsyncAdapter places in the shared hashMapBundle; the Handler then appends the rows and
 * updates the selection and page limit. Confirm returns the selected hospital's fields with result
 * 1000; back or cancel returns 2000 with no data.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class SearchHospitalDialog extends MCActivity {
    @BindView(R.id.listViewForSearchHospitalDialog) ListView listView;
    @BindView(R.id.swipeRefreshLayoutForSearchHospitalDialog) SwipyRefreshLayout swipeRefreshLayout;

    /**
     * The adapter holds this same list object. Appending here and then calling
     * notifyDataSetChanged is how a new page appears, and pages accumulate rather than replace
     * earlier ones.
     */
    private ArrayList<Hospital> aHospital = new ArrayList<>();
    private HospitalListViewAdapter hospitalListViewAdapter;
    /**
     * Index into aHospital of the checked row. It starts at 0, so the first row is preselected
     * once the first page loads.
     */
    private int nSelectedPosition = 0;
    /**
     * nViewRow is the rows per request and nCurrentPage is the 1-based page sent to the server.
     * nLimitPage stays 1 until the first response recomputes it.
     */
    private int nViewRow = 10;
    private int nCurrentPage = 1;
    private int nLimitPage = 1;
    private String strHospitalName;

    private Hospital hospitalSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_direct_insert_search_hospital);
        ButterKnife.bind(this);

        strHospitalName = getIntent().getStringExtra("name");

        OverScrollDecoratorHelper.setUpOverScroll(listView);

        hospitalListViewAdapter = new HospitalListViewAdapter(context, aHospital);
        listView.setAdapter(hospitalListViewAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The page is incremented before the check. Once the limit is passed, nCurrentPage
                // stays past nLimitPage, so each further pull increments it again and only shows
                // the toast.
                ++nCurrentPage;
                if (nCurrentPage <= nLimitPage) {
                    startSelectHospital();
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    application.showToast("마지막 페이지 입니다.", false);
                }
            }
        });
        startSelectHospital();
    }

    @Override
    public void onBackPressed() {
        // Result 2000 carries no intent. Both cancel controls route here through onBackClick.
        this.setResult(2000);
        this.finish();
    }

    @OnClick({R.id.imageButtonCancelForSearchHospitalDialog,R.id.buttonCancelForSearchHospitalDialog})
    public void onBackClick(View view) { onBackPressed(); }

    @OnClick(R.id.buttonConfirmForSearchHospitalDialog)
    public void onConfirmClick() {
        Intent intent = new Intent();
        // hospitalSelect is set to row 0 or to the current selection on every successful load, and
        // by each row tap. It therefore matches the checked radio button when confirm is pressed.
        intent.putExtra("org_cd", hospitalSelect.strHospitalIdentifier);
        intent.putExtra("name", hospitalSelect.strHospitalName);
        intent.putExtra("address", hospitalSelect.strHospitalAddress);

        this.setResult(1000, intent);
        this.finish();
    }

    private void startSelectHospital() {
        // A new Handler is assigned on every call and passed to HttpAsyncAdapter. It reads the
        // response from the hashMapBundle field when the message arrives, so both are set up
        // before the adapter is constructed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ArrayList<HashMap<String, Object>> aHospitalList;
                // "result" is treated as the total match count. Any value of 1 or more loads rows;
                // otherwise the dialog closes.
                if (formatAdapter.getIntFromObject(hashMapBundle.get("result")) >= 1) {
                    aHospitalList = (ArrayList<HashMap<String, Object>>) hashMapBundle.get("hospital");

                    for (HashMap<String, Object> hashHospital : aHospitalList) {
                        Hospital hospital = new Hospital();
                        hospital.strHospitalIdentifier = formatAdapter.getStringFromObject(hashHospital.get("hmcNo"));
                        hospital.strHospitalName = formatAdapter.getStringFromObject(hashHospital.get("hmcNm"));
                        hospital.strHospitalAddress = formatAdapter.getStringFromObject(hashHospital.get("locAddr"));
                        aHospital.add(hospital);
                    }

                    // Every successful load keeps the pick on the hospital whose radio button is checked.
                    hospitalSelect = aHospital.get(nSelectedPosition);

                    hospitalListViewAdapter.notifyDataSetChanged();
                    // The page count rounds the match count up. For example, 25 matches give 25 %
                    // 10 = 5, so 25 / 10 + 1 = 3 pages, while 30 matches give exactly 30 / 10 = 3.
                    if (formatAdapter.getIntFromObject(hashMapBundle.get("result")) % nViewRow == 0) {
                        nLimitPage = formatAdapter.getIntFromObject(hashMapBundle.get("result")) / 10;
                    } else {
                        nLimitPage = formatAdapter.getIntFromObject(hashMapBundle.get("result")) / 10 + 1;
                    }
                    // Scrolls to the first row of the page just appended. For example, page 3
                    // scrolls to index (3 - 1) * 10 = 20.
                    listView.smoothScrollToPosition((nCurrentPage - 1) * nViewRow);
                }
                else {
                    // Finishing without setResult leaves the activity's default result, so the
                    // caller receives neither 1000 nor 2000.
                    finish();
                    application.showToast("검색결과가 존재하지 않습니다.", false);
                }
                // The indicator is stopped on both branches, so the pull spinner never keeps
                // running after a response.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        FormBody requestBody = new FormBody.Builder()
                .add("name", strHospitalName)
                .add("row", formatAdapter.intToString(nViewRow))
                .add("page", formatAdapter.intToString(nCurrentPage))
                .build();
        Request POSTRequest = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "select_orginfo.jsp")
                .post(requestBody)
                .build();

        // A fresh map per request means the handler reads only what this request's response put in
        // it.
        hashMapBundle = new HashMap<String, Object>();
        new HttpAsyncAdapter(POSTRequest, hashMapBundle, viewGroup, handler);
    }


    /**
     * Row adapter over the same aHospital list. It checks the radio button only for
     * nSelectedPosition and moves the selection when a row is tapped.
     */
    class HospitalListViewAdapter extends ArrayAdapter<Hospital> {
        Context context;
        ArrayList<Hospital> aHospital;
        LayoutInflater layoutInflater;

        public HospitalListViewAdapter(Context _context, ArrayList<Hospital> _aHospital) {
            super(_context, 0, _aHospital);
            context = _context;

            aHospital = _aHospital;
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        class ItemHolderHospital {
            public LinearLayout linearLayout = null;
            public RadioButton radioButton = null;
            public TextView textViewName = null;
            public TextView textViewAddress = null;
        }

        @Override
        public View getView(final int _nPosition, View _view, ViewGroup _viewGroup) {
            ItemHolderHospital itemHolderHospital = null;

            // A recycled view is reused only if it carries the marker id set below, which
            // guarantees it has an ItemHolderHospital tag. Any other convertView is ignored and a
            // new row is inflated.
            if (_view != null && _view.getId() == R.id.item_search_hospital_list) {
                itemHolderHospital = (ItemHolderHospital)_view.getTag();
            }
            else {
                _view = layoutInflater.inflate(R.layout.item_search_hospital_list, null);
                // Long clicks are turned off on the row, so only the plain tap below selects it.
                _view.setOnLongClickListener(null);
                _view.setLongClickable(false);

                itemHolderHospital = new ItemHolderHospital();
                itemHolderHospital.linearLayout = (LinearLayout)_view.findViewById(R.id.linearLayoutForSearchHospitalItemList);
                itemHolderHospital.radioButton = (RadioButton)_view.findViewById(R.id.radioButtonForSearchHospitalItemList);
                itemHolderHospital.textViewName = (TextView)_view.findViewById(R.id.textViewNameForSearchHospitalItemList);
                itemHolderHospital.textViewAddress = (TextView)_view.findViewById(R.id.textViewAddressForSearchHospitalItemList);

                _view.setTag(itemHolderHospital);
                _view.setId(R.id.item_search_hospital_list);
            }

            itemHolderHospital.textViewName.setText(aHospital.get(_nPosition).strHospitalName);
            itemHolderHospital.textViewAddress.setText(aHospital.get(_nPosition).strHospitalAddress);

            // The check state is reset on every bind, so a recycled row cannot keep the check it
            // had at another position.
            itemHolderHospital.radioButton.setChecked(_nPosition == nSelectedPosition);

            // A new listener is set on each bind and captures this row's position. A tap moves
            // nSelectedPosition and hospitalSelect together, then redraws the list so only the
            // tapped row appears checked.
            _view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View _view) {
                    nSelectedPosition = formatAdapter.getIntFromObject(_nPosition);
                    hospitalSelect = aHospital.get(formatAdapter.getIntFromObject(nSelectedPosition));

                    notifyDataSetChanged();
                }
            } );

            return _view;
        }
    }
}
