/*
 * Shows a list of Service records as weight rows and lets the user export them as a PDF to share.
 * setService supplies the list before onCreateView runs. onCreateView falls back to an empty list,
 * hands it to ServiceListViewAdapter, and hides the export button when there is nothing to show. A
 * PDF click first checks storage permission, then installs a handler and starts CreatePDFAsync,
 * which builds the PDF off the main thread and stores its Uri in the shared uri field.
 * onPostExecute then messages the handler, which offers a share chooser for that Uri.
 */
package com.zaldetia.mycheckup.ui.service.weight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.pdf_adapter.ServicePdfAdapter;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.gun0912.tedpermission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class WeightManageListFragment extends MCFragment {

    /**
     * Records to list and export. The same list object is handed to the adapter and read by
     * CreatePDFAsync, so the rows and the PDF use the same items.
     */
    private ArrayList<Service> aService ;

    /**
     * Returns this so the call can be chained after construction. It only takes effect if called
     * before onCreateView, because the adapter is built there from this field.
     */
    public WeightManageListFragment setService(ArrayList<Service> value) {
        aService = value;
        return this;
    }

    @BindView(R.id.buttonExportPDFForWeightManageFragment)
    Button buttonExportPDF;
    @BindView(R.id.listViewForWeightManagerListFragment)
    ListView listView;

    @BindDrawable(R.drawable.background_report_result_list_child_row)
    Drawable drawableRow ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_weight_manage_list, container, false);
        // Binding must come before any use of listView or buttonExportPDF, which are null until
        // then.
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(listView);

        // A null list becomes empty so the adapter and the size check below do not fail.
        if (aService == null) {
            aService = new ArrayList<>();
        }

        ServiceListViewAdapter adapter = new ServiceListViewAdapter(context, aService);
        listView.setAdapter(adapter);

        // With no records there is nothing to export, so the button is removed from the layout.
        if (aService.size() == 0) {
            buttonExportPDF.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.buttonExportPDFForWeightManageFragment)
    public void onPdfClick() {
        PermissionAdapter permissionAdapter = new PermissionAdapter();

        // The PDF is only built once storage permission is granted; a denial does nothing.
        permissionAdapter.checkStoragePermission(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Shares the generated PDF once CreatePDFAsync has finished
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // uri is null when createServiceCheckReportToPdf returned no path, and in
                        // that case nothing is shared.
                        if (uri == null) return;
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("application/pdf");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "MyCheckUP_Report");
                        intent.putExtra(Intent.EXTRA_TEXT, "저희 My CheckUP을 이용해주셔서 감사합니다.\n\n사용해주시는 분들을 위해 항상 노력하는 마이체크업이 되겠습니다.");
                        // The chooser is opened only when at least one installed activity accepts
                        // this send intent; otherwise a toast is shown instead.
                        if (isIntentSafe(intent)) {
                            startActivityForResult(Intent.createChooser(intent, "CHECKUP REPORT 메일로 내보내기.."), 4853);
                        } else {
                            application.showToast("Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.", true);
                        }
                    }
                };
                // The handler is assigned before the task starts, because onPostExecute messages
                // it.
                new CreatePDFAsync().execute();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        });
    }

    /**
     * Fills one row per Service and reuses rows through a holder stored in each row's tag.
     */
    private class ServiceListViewAdapter extends ArrayAdapter<Service> {
        Context context;
        ArrayList<Service> aService;
        private ServiceListViewAdapter(Context context, ArrayList<Service> aService) {
            super(context, 0, aService);
            this.context = context;
            this.aService = aService;
            layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        LayoutInflater layoutInflater ;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolderService itemHolder;

            // A recycled view is reused only if it carries this row's id, which is set below after
            // inflation. Any other view is inflated anew, so the tag read in the else branch is
            // known to be an ItemHolderService.
            if (convertView == null || convertView.getId() != R.id.item_service_manage_list_row) {
                convertView = layoutInflater.inflate(R.layout.item_service_manage_list_row, null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);
                itemHolder = new ItemHolderService();
                itemHolder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayoutForServiceManageListRow);
                itemHolder.textView1 = (TextView)convertView.findViewById(R.id.textView1ForServiceManageListRow);
                itemHolder.textView2 = (TextView)convertView.findViewById(R.id.textView2ForServiceManageListRow);
                itemHolder.textViewDate = (TextView)convertView.findViewById(R.id.textViewDateForServiceManageListRow);
                itemHolder.viewMargin = convertView.findViewById(R.id.viewMarginForServiceManageListRow);
                convertView.setTag(itemHolder);
                convertView.setId(R.id.item_service_manage_list_row);
            } else {
                itemHolder = (ItemHolderService)convertView.getTag();
            }

            Service service = aService.get(position);

            // An empty value shows empty text rather than a bare unit: "170" gives "170 cm" and ""
            // gives "". The else branch also clears text left over from a recycled row.
            if (!service.strServiceValue1.equals("")) {
                itemHolder.textView1.setText(service.strServiceValue1 + " cm");
            } else {
                itemHolder.textView1.setText("");
            }

            if (!service.strServiceValue2.equals("")) {
                itemHolder.textView2.setText(service.strServiceValue2 + " kg");
            } else {
                itemHolder.textView2.setText("");
            }

            itemHolder.textViewDate.setText(formatAdapter.getServiceListDateTimeFormat(service.strServiceRegistDate));

            // The first row has no background and each later row uses drawableRow. Both branches
            // set a value because recycled rows keep their previous state.
            if (position == 0) {
                itemHolder.linearLayout.setBackgroundDrawable(null);
            } else {
                itemHolder.linearLayout.setBackgroundDrawable(drawableRow);
            }

            // The margin view is shown only under the last row; for example, with 3 items it
            // appears at position 2.
            if ((position + 1) == aService.size()) {
                itemHolder.viewMargin.setVisibility(View.VISIBLE);
            } else {
                itemHolder.viewMargin.setVisibility(View.GONE);
            }

            return convertView;
        }
        private class ItemHolderService {
            LinearLayout linearLayout = null;
            TextView textView1 = null;
            TextView textView2 = null;
            TextView textViewDate = null;
            View viewMargin = null;
        }
    }

    /**
     * Set by CreatePDFAsync on a background thread and read by the handler after onPostExecute.
     */
    private Uri uri ;
    /**
     * Returns true when at least one installed activity can handle the intent.
     */
    private boolean isIntentSafe(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }
    /**
     * Builds the PDF from aService in doInBackground while a progress dialog is shown.
     * onPreExecute and onPostExecute run on the main thread.
     */
    class CreatePDFAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            application.showCustomProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A null path means no file was made.
            String strPath = new ServicePdfAdapter().createServiceCheckReportToPdf(context, application, aService);
            // From API 24 on, file URIs must be shared through the FileProvider
            if (strPath == null) {
                uri = null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the app's package name plus ".fileprovider", and it has to
                // match the provider declared for the app.
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider",
                        new File(strPath));
            } else {
                uri = Uri.fromFile(
                        new File(strPath));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Posts to the handler, which shares uri when it handles the message. The dialog is
            // dismissed right away.
            handler.sendEmptyMessage(0);
            application.dismissCustomProgressDialog();
            super.onPostExecute(aVoid);
        }
    }
}
