/*
 * Lists the blood sugar entries that the parent hands in, and can export them as a PDF attachment.
 * setService supplies the list before the view is created, and onCreateView wraps it in an
 * ArrayAdapter whose rows show the value, one of two labels chosen by the service kind, and the
 * formatted date. Pressing export first asks for storage permission. When it is granted, a Handler
 * is installed and CreatePDFAsync writes the report off the main thread, storing a Uri in the
 * shared uri field. The handler then builds a send intent for that Uri and opens a chooser if some
 * app can handle it.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

public class BloodSugarManageListFragment extends MCFragment {

    @BindView(R.id.listViewForBloodSugarManageListFragment)
    ListView listView;

    @BindView(R.id.buttonExportPDFForBloodSugarManageListFragment)
    Button buttonExportPDF;

    @BindDrawable(R.drawable.background_report_result_list_child_row)
    Drawable drawableRow;

    //    data
    private ArrayList<Service> aService;
    /**
     * Written by the background task and read by the handler on the main thread. It stays null
     * when PDF creation fails, and the handler then does nothing.
     */
    private Uri uri;

    public BloodSugarManageListFragment() {
    }

    public BloodSugarManageListFragment setService(ArrayList<Service> aService) {
        this.aService = aService;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //xml -> view
        View view = inflater.inflate(R.layout.fragment_service_blood_sugar_manage_list, container, false);
        ButterKnife.bind(this, view);
        OverScrollDecoratorHelper.setUpOverScroll(listView);
        // A fragment shown without setService gets an empty list, so the adapter never receives
        // null.
        if (aService == null) {
            aService = new ArrayList<>();
        }

        ServiceListViewAdapter adapter = new ServiceListViewAdapter(context, aService);
        listView.setAdapter(adapter);

        // The export button is hidden only for an empty list, and this check runs once per view
        // creation.
        if (aService.size() == 0) {
            buttonExportPDF.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.buttonExportPDFForBloodSugarManageListFragment)
    public void onPdfClick() {
        new PermissionAdapter().checkStoragePermission(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                // The handler is assigned before the task starts, so onPostExecute always finds it
                // set.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Covers a failed export: ServicePdfAdapter returned no path, so there is
                        // nothing to attach.
                        if (uri == null) return;
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("application/pdf");
                        email.putExtra(Intent.EXTRA_STREAM, uri);
                        email.putExtra(Intent.EXTRA_SUBJECT, "MyCheckUP_Report");
                        email.putExtra(Intent.EXTRA_TEXT, "저희 My CheckUP을 이용해주셔서 감사합니다.\n\n사용해주시는 분들을 위해 항상 노력하는 마이체크업이 되겠습니다.");

                        // Checks that some activity resolves the send intent before opening the
                        // chooser; otherwise a toast is shown.
                        if (isIntentSafe(email)) {
                            // Nothing acts on request code 4853, because onActivityResult in this
                            // class is empty.
                            startActivityForResult(Intent.createChooser(email, "CHECKUP REPORT 메일로 내보내기.."), 4853);
                        } else {
                            application.showToast("Mail을 발신할수있는 어플리케이션이 존재하지 않습니다.", true);
                        }
                    }
                };
                new CreatePDFAsync().execute();
            }

            // On denial nothing happens: no PDF is created and no message is shown.
            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            }
        });
    }

    /**
     * Returns true when the package manager lists at least one activity for the intent, queried
     * with no flags.
     */
    private boolean isIntentSafe(Intent activityIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(activityIntent, 0);
        return activities.size() > 0;
    }

    /**
     * getView draws the rows itself, so the resource 0 passed to the super constructor is never
     * used to inflate them.
     */
    private class ServiceListViewAdapter extends ArrayAdapter<Service> {

        Context context;
        ArrayList<Service> aService;
        LayoutInflater layoutInflater;

        private ServiceListViewAdapter(Context context, ArrayList<Service> aService) {
            super(context, 0, aService);
            this.context = context;
            this.aService = aService;

            layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final ItemHolderService itemHolder;

            //        재사용 성능 향상
            if (convertView == null || convertView.getId() != R.id.item_service_manage_list_row) {
                convertView = layoutInflater.inflate(R.layout.item_service_manage_list_row, null);

                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                itemHolder = new ItemHolderService();

                itemHolder.linearLayout = convertView.findViewById(R.id.linearLayoutForServiceManageListRow);
                itemHolder.textView1 = convertView.findViewById(R.id.textView1ForServiceManageListRow);
                itemHolder.textView2 = convertView.findViewById(R.id.textView2ForServiceManageListRow);
                itemHolder.textViewDate = convertView.findViewById(R.id.textViewDateForServiceManageListRow);
                itemHolder.viewMargin = convertView.findViewById(R.id.viewMarginForServiceManageListRow);

                convertView.setTag(itemHolder);
                // Marks the row so that the check above can recognise it when it is reused.
                convertView.setId(R.id.item_service_manage_list_row);
            } else {
                itemHolder = (ItemHolderService) convertView.getTag();
            }

            final Service service = aService.get(position);

            itemHolder.textView1.setText(service.strServiceValue1 + " mg/dL");

            // The kind is compared as a string with the formatted number 3; every other kind gets
            // the second label.
            if (service.strServiceKind.equals(formatAdapter.intToString(3))) {
                itemHolder.textView2.setText("공복 혈당");
            } else {
                itemHolder.textView2.setText("식후 혈당");
            }

            itemHolder.textViewDate.setText(formatAdapter.getServiceListDateTimeFormat(service.strServiceRegistDate));

            // The first row gets no background and every later row gets the shared drawable. For
            // example, with three entries, rows 1 and 2 use drawableRow.
            if (position == 0) {
                itemHolder.linearLayout.setBackgroundDrawable(null);
            } else {
                itemHolder.linearLayout.setBackgroundDrawable(drawableRow);
            }

            // Only the last row shows the bottom margin view; with three entries that is position
            // 2.
            if (position + 1 == aService.size()) {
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
     * Left empty, so the result from the mail chooser is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    class CreatePDFAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            application.showCustomProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the main thread. A null path means no file was produced, and uri is then
            // set to null.
            String strPath = new ServicePdfAdapter().createServiceCheckReportToPdf(context, application, aService);
            if (strPath == null) {
                uri = null;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(strPath));
            } else {
                uri = Uri.fromFile(new File(strPath));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The message is sent before the dialog is dismissed, and the handler then reads the
            // uri set in doInBackground.
            handler.sendEmptyMessage(0);
            application.dismissCustomProgressDialog();
            super.onPostExecute(aVoid);
        }
    }
}
