/*
 * Activity shown as a dialog that explains one result code, with no coupon views. It reads a code
 * and a name from the "MAPPING_CODE" extra, posts them to select_stdcode.jsp, and the handler
 * fills the category and detail texts from code_list entries whose code_name equals the code. It
 * finishes when the arguments are missing, when the result is below 1, or when no entry matches.
 * An extra image view opens TestWebViewDialog.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.TestWebViewDialog;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class ReportResultCategoryInformationDialog2 extends MCActivity {

    //order code & name.
    private String strCode = null;
    /**
     * Both fields are null until onCreate reads the extra, and a null in either one closes the
     * dialog before any request is made.
     */
    private String strName = null;

    //resources.
    @BindView(R.id.textViewCategoryForReportResultCategoryInformationDialog2) TextView textViewCategory;
    @BindView(R.id.textViewInformationForReportResultCategoryInformationDialog2) TextView textViewInformation;
    /**
     * These views are assigned by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.scrollViewInformationForReportResultCategoryInformationDialog2) ScrollView scrollViewInformation;

    //activity implement.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //activity implement.
        super.onCreate(savedInstanceState);

        //define content view.
        setContentView(R.layout.dialog_report_result_category_information_2);
        // The bind has to run before setUpOverScroll uses scrollViewInformation.
        ButterKnife.bind(this);

        //over scroll.
        OverScrollDecoratorHelper.setUpOverScroll(scrollViewInformation);

        //define intent.
        if (getIntent().getExtras() != null) {
            //get intent values.
            String[] objDatas = getIntent().getStringArrayExtra("MAPPING_CODE");
            // The code is read from index 0 and the name from index 1.
            strCode = objDatas[0]; strName = objDatas[1];
            //log test.
            UserDefine.LOG_TEST(strCode + "/" + strName);
        }

        //check argument.
        if (strCode != null && strName != null) {
            //get information.
            getCategoryInformation();
        }
        else {
            //simple checking.
            onBackPressed();
        }

    }

    //back.
    @Override
    public void onBackPressed() { finish(); }
    /**
     * Both the cancel and confirm buttons just finish the activity.
     */
    @OnClick({R.id.imageButtonCancelForReportResultCategoryInformationDialog2, R.id.buttonConfirmForReportResultCategoryInformationDialog2}) public void onBackClick() { onBackPressed(); }

    //get information.
    private void getCategoryInformation() {

        //initialize.
        handler = new Handler() {

            //message receiver.
            @Override
            public void handleMessage(Message msg) {
                //check result.
                int intResult = formatAdapter.getIntFromObject(hashMapBundle.get("result"));
                // hashMapBundle is the map handed to HttpAsyncAdapter below, and the handler reads
                // the response from it. A result below 1 closes the dialog.
                if (intResult >= 1) {
                    //get code list.
                    ArrayList<HashMap<String, Object>> arrListCodes = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("code_list");
                    // Entries are matched on code_name. If no entry matches, the activity
                    // finishes.
                    boolean bFound = false;
                    // Every entry is visited, so when several match, the last matching entry's
                    // texts are the ones shown.
                    for (HashMap<String, Object> hashMapEach : arrListCodes) {
                        //set codes.
                        if (strCode.equals(formatAdapter.getStringFromObject(hashMapEach.get("code_name")))) {
                            //set category.
                            textViewCategory.setText(formatAdapter.getStringFromObject(hashMapEach.get("category_small")));
                            //set information.
                            textViewInformation.setText(formatAdapter.getStringFromObject(hashMapEach.get("detail")));
                            bFound = true;
                        }
                    }
                    // This check runs after the whole loop, so an empty code_list also finishes
                    // the activity.
                    if (!bFound) {
                        //failed.
                        finish();
                    }
                }
                else {
                    //failed.
                    finish();
                }
            }

        };

        //send request to server.
        FormBody formBody = new FormBody.Builder().add("code", strCode).add("name", strName).build();
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_stdcode.jsp").post(formBody).build();
        hashMapBundle = new HashMap<String, Object>();
        // The handler and the map are set up before the request starts, because the adapter
        // receives both.
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);

    }

    //test.
    @OnClick(R.id.imageViewTestForReportResultCategoryInformationDialog2) public void onTestClicked() {
        // The test screen opens on top of this dialog, which stays open underneath.
        startActivity(new Intent(this, TestWebViewDialog.class));
    }

}
