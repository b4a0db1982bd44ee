/*
 * Shows a list of past measures in a dialog-style screen. onCreate reads and checks the intent
 * extra, then starts SelectMeasureAsync. The task shows a progress dialog, reads the rows off the
 * main thread into aMeasure, and then calls showMeasureList. That method inflates one row per
 * record into the container. Both buttons and a bad extra simply finish the screen.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.util.ArrayList;

/**
 * Lists the past measures of one report item, newest report first. The "MAPPING_CODE" extra is
 * {mapping code, item name}; the rows come from DatabaseAdapter.selectMeasureFromMappingCode,
 * which gives {measure, report date, quantity} for every stored report that has the code.
 */
public class ReportResultMeasureDialog extends MCActivity {

    //order code & name.
    private String strCode = null;
    /**
     * Both fields stay null unless the extra has at least two items; onCreate then closes without
     * running the query.
     */
    private String strName = null;

    //resources.
    TextView textViewCategory;
    LinearLayout linearLayoutList;

    /**
     * Written in doInBackground and read in showMeasureList. AsyncTask runs onPostExecute only
     * after doInBackground returns, so the list is complete when it is read.
     */
    private ArrayList<String[]> aMeasure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_result_measure);

        textViewCategory = (TextView) findViewById(R.id.textViewCategoryForReportResultMeasureDialog);
        linearLayoutList = (LinearLayout) findViewById(R.id.linearLayoutListForReportResultMeasureDialog);
        View.OnClickListener onClickListenerBack = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        // The cancel and confirm buttons share one listener; both just finish.
        findViewById(R.id.imageButtonCancelForReportResultMeasureDialog).setOnClickListener(onClickListenerBack);
        findViewById(R.id.buttonConfirmForReportResultMeasureDialog).setOnClickListener(onClickListenerBack);

        String[] objDatas = getIntent().getStringArrayExtra(UserDefine.EXTRA_KEY_MAPPING_CODE);
        // A single-item array has no name, so it is treated like a missing extra.
        if (objDatas != null && objDatas.length > 1) {
            strCode = objDatas[0]; strName = objDatas[1];
            UserDefine.LOG_TEST(strCode + "/" + strName);
        }

        if (strCode != null && strName != null) {
            textViewCategory.setText(strName);
            new SelectMeasureAsync().execute();
        }
        else
            onBackPressed();
    }

    //back.
    @Override
    public void onBackPressed() { finish(); }

    private void showMeasureList() {
        // Existing rows are cleared first so that a repeated call does not duplicate them.
        linearLayoutList.removeAllViews();
        // With no rows only a toast appears; the screen stays open on its empty list.
        if (aMeasure.size() == 0) {
            application.showToast("지난 측정 기록이 없습니다.", true);
            return;
        }

        for (String[] aRow : aMeasure) {
            // The row is inflated with the container as parent but not attached, so it takes the
            // container's layout params, and addView then attaches it.
            View viewRow = getLayoutInflater().inflate(R.layout.item_report_result_measure, linearLayoutList, false);
            TextView textViewDate = (TextView) viewRow.findViewById(R.id.textViewDateForReportResultMeasureItem);
            TextView textViewMeasure = (TextView) viewRow.findViewById(R.id.textViewMeasureForReportResultMeasureItem);
            // aRow[1] is the report date, formatted by formatAdapter.
            textViewDate.setText(formatAdapter.getDateFormat(aRow[1]));
            // The quantity (unit) follows the measure when there is one, e.g. "120 mmHg".
            textViewMeasure.setText(aRow[2].length() > 0 ? aRow[0] + " " + aRow[2] : aRow[0]);
            linearLayoutList.addView(viewRow);
        }
    }

    /*** Async Task ***/
    class SelectMeasureAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the query and dismissed in
            // onPostExecute, even when the screen is finishing.
            application.showCustomProgressDialog(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            aMeasure = databaseAdapter.selectMeasureFromMappingCode(strCode);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            application.dismissCustomProgressDialog();
            // This skips building rows when the user closed the screen while the query ran.
            if (!isFinishing())
                showMeasureList();
        }
    }
}
