/*
 * Lists the certificates in application.aCertificate and lets the user pick one. onCreate copies
 * each certificate into the inner adapter's own ListData rows, in the same order, so list position
 * i matches aCertificate.get(i). Tapping a row uses that position to copy the certificate's user,
 * type, RDN and expiry date into the application's selected-certificate fields. It then writes
 * them into static views of ReportDirectInsertNhisActivity and closes. The back button and the
 * system back key both just finish.
 */
package com.zaldetia.mycheckup.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.util.ArrayList;

public class CertificationListActivity extends MCActivity {
    @BindView(R.id.buttonBackForCertificationList)
    Button buttonBack;

    @BindView(R.id.listViewForCertificationList)
    ListView listView;

    ListViewAdapter certificateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_list);

        // The adapter is attached while still empty; rows are added afterwards and the list is
        // refreshed through dataChange.
        certificateListAdapter = new ListViewAdapter(this);
        listView.setAdapter(certificateListAdapter);

        // Rows are appended in aCertificate order, which the click handler relies on. The expiry
        // text shown gets a label prefix, while the stored strExpiryDate stays unprefixed.
        for (int i = 0; i < application.aCertificate.size(); i++) {
            certificateListAdapter.addItem(application.aCertificate.get(i).strUser, application.aCertificate.get(i).strType, "만료일자 " + application.aCertificate.get(i).strExpiryDate);
            // Runs once per added row, so each addition triggers a redraw; with an empty
            // aCertificate the list stays blank and nothing is notified.
            certificateListAdapter.dataChange();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets the shared status to 11 alongside the copied selection, before the other
                // screen's views are updated.
                application.CERTIFICATE_STATUS = 11;
                application.strSelectedCertName = application.aCertificate.get(i).strUser;
                application.strSelectedCertType = application.aCertificate.get(i).strType;
                application.strSelectedCertRND = application.aCertificate.get(i).strRDN;
                application.strSelectedCertExpiryDate = application.aCertificate.get(i).strExpiryDate;
                // These static views of ReportDirectInsertNhisActivity must already be assigned
                // before a row is tapped, since they are written directly rather than through a
                // result intent.
                ReportDirectInsertNhisActivity.textViewCertificateName.setText(application.strSelectedCertName);
                ReportDirectInsertNhisActivity.textViewCertificateType.setText(application.strSelectedCertType);
                ReportDirectInsertNhisActivity.textViewCertificateExpiryDate.setText(application.strSelectedCertExpiryDate);
                // Clears the RRN and password inputs, so the other screen holds no input typed for
                // the previously selected certificate.
                ReportDirectInsertNhisActivity.editTextRrn.setText("");
                ReportDirectInsertNhisActivity.editTextPassword.setText("");
                finish();
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Holds display-only copies (name, type, prefixed expiry) rather than Cert objects, so later
     * changes to aCertificate are not reflected until the rows are rebuilt.
     */
    private class ListViewAdapter extends BaseAdapter{
        private Context mContext = null;
        private ArrayList<ListData> mListData = new ArrayList<>();

        private ListViewAdapter(Context mContext){
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views: a new row is inflated and its three text views are cached in a
         * ViewHolder stored as the view's tag, and a reused convertView gets its holder back from
         * that tag, so findViewById runs only once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the row layout's root layout parameters are not
                // applied from the list.
                convertView = mLayoutInflater.inflate(R.layout.item_certificate_list, null);
                holder.textName = (TextView) convertView.findViewById(R.id.textViewCertificateNameForCertificateItem);
                holder.textType = (TextView) convertView.findViewById(R.id.textViewCertificateTypeForCertificateItem);
                holder.textExpiryDate = (TextView) convertView.findViewById(R.id.textViewCertificateExpiryDateForCertificateItem);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder) convertView.getTag();
            }

            final ListData mData = mListData.get(position);
            holder.textName.setText(mData.name);
            holder.textType.setText(mData.type);
            holder.textExpiryDate.setText(mData.expiryDate);
            return convertView;
        }

        public void addItem(String name, String type, String expiryDate){
            ListData addInfo = new ListData();
            addInfo.name = name;
            addInfo.type = type;
            addInfo.expiryDate = expiryDate;
            mListData.add(addInfo);
        }

        /**
         * Notifies through the outer certificateListAdapter field, which in onCreate is this same
         * adapter instance.
         */
        public void dataChange(){certificateListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's text views so getView can rebind recycled rows without looking them up
     * again.
     */
    private class ViewHolder{
        public TextView textName;
        public TextView textType;
        public TextView textExpiryDate;
    }
}
