/*
 * Activity shown as a dialog that explains one result code. It reads a code and a name from the
 * "MAPPING_CODE" string-array extra, posts them to select_stdcode.jsp, and fills the category and
 * detail texts from each code_list entry whose code_name equals the code. A matching entry that
 * has a product URL adds a product coupon view. Without a URL, a code whose digits after the first
 * two characters fall between 23 and 39 adds an ObjectGNHearingCoupon view. In both cases the
 * scroll area is first shrunk to a fixed height. The activity finishes when the arguments are
 * missing or when the server result is below 1.
 */
package com.zaldetia.mycheckup.ui.service.report.result.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.ObjectGNHearingCoupon;
import com.zaldetia.mycheckup.ui.custom.ObjectOnnuriCoupon;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

public class ReportResultCategoryInformationDialog extends MCActivity {

    //order code & name.
    private String strCode = null;
    /**
     * Both fields stay null until onCreate reads the extra. A null in either one closes the dialog
     * before any request is sent.
     */
    private String strName = null;

    //resources.
    @BindView(R.id.textViewCategoryForReportResultCategoryInformationDialog) TextView textViewCategory;
    @BindView(R.id.textViewInformationForReportResultCategoryInformationDialog) TextView textViewInformation;
    @BindView(R.id.scrollViewInformationForReportResultCategoryInformationDialog) ScrollView scrollViewInformation;
    @BindView(R.id.linearLayoutProductForReportResultCategoryInformationDialog) LinearLayout linearLayoutProduct;
    /**
     * linearLayoutProduct holds the coupon views added by the handler, and changeScrollView
     * changes linearLayoutScroll's height.
     */
    @BindView(R.id.linearLayoutScrollForReportResultCategoryInformationDialog) LinearLayout linearLayoutScroll;

    //activity implement.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //activity implement.
        super.onCreate(savedInstanceState);

        //define content view.
        setContentView(R.layout.dialog_report_result_category_information);
        // The bind has to come before setUpOverScroll, which uses the bound scroll view.
        ButterKnife.bind(this);

        //over scroll.
        OverScrollDecoratorHelper.setUpOverScroll(scrollViewInformation);

        //define intent.
        if (getIntent().getExtras() != null) {
            //get intent values.
            String[] objDatas = getIntent().getStringArrayExtra("MAPPING_CODE");
            // The array is expected to carry the code at index 0 and the name at index 1.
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
     * Both the cancel and confirm buttons close the dialog, because onBackPressed only calls
     * finish.
     */
    @OnClick({R.id.imageButtonCancelForReportResultCategoryInformationDialog, R.id.buttonConfirmForReportResultCategoryInformationDialog}) public void onBackClick() { onBackPressed(); }

    //get information.
    @SuppressLint("HandlerLeak")
    private void getCategoryInformation() {

        //initialize.
        handler = new Handler() {

            //message receiver.
            @Override
            public void handleMessage(Message msg) {
                //check result.
                int intResult = formatAdapter.getIntFromObject(hashMapBundle.get("result"));
                // The handler reads the same hashMapBundle that is passed to HttpAsyncAdapter
                // below, so the map must exist before the request starts. Any result below 1
                // finishes the activity.
                if (intResult >= 1) {
                    //get code list.
                    ArrayList<HashMap<String, Object>> arrListCodes = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("code_list");
                    // Entries are matched on code_name. If no entry matches, the activity is
                    // finished.
                    boolean bFound = false;
                    // The scan continues after a match, so every matching entry rewrites the texts
                    // and can add another coupon view.
                    for (HashMap<String, Object> hashMapEach : arrListCodes) {
                        //set codes.
                        if (strCode.equals(formatAdapter.getStringFromObject(hashMapEach.get("code_name")))) {
                            // Once this is set, later entries that do not match no longer trigger
                            // the finish branch.
                            bFound = true;
                            //set category.
                            textViewCategory.setText(formatAdapter.getStringFromObject(hashMapEach.get("category_small")));
                            //set information.
                            textViewInformation.setText(formatAdapter.getStringFromObject(hashMapEach.get("detail")));
                            //check products.
                            String strProductUrl = formatAdapter.getStringFromObject(hashMapEach.get("product_url"));
                            String strProductName = formatAdapter.getStringFromObject(hashMapEach.get("product_name"));
                            String strProductImageUrl = formatAdapter.getStringFromObject(hashMapEach.get("product_image_url"));
                            // Example: strCode "AB25" gives the substring "25", which becomes the
                            // number 25 and falls inside the 23 to 39 range below.
                            String strTemp = strCode.substring(2); int intNumber = formatAdapter.getIntFromObject(strTemp);
                            // A non-empty product URL takes precedence, and the number range is
                            // checked only when no URL is present.
                            if (strProductUrl.length() > 0) {
                                //change scroll view part.
                                changeScrollView();
                                //product coupon.
                                ObjectOnnuriCoupon objectOnnuriCoupon = new ObjectOnnuriCoupon(context);
                                objectOnnuriCoupon.setApplication(application);
                                objectOnnuriCoupon.setProductUrl(strProductUrl);
                                objectOnnuriCoupon.setProductName(strProductName);
                                objectOnnuriCoupon.setProductImageUrl(strProductImageUrl);
                                // init runs last, after the application and the product values
                                // have been set.
                                objectOnnuriCoupon.init();
                                //add product view.
                                linearLayoutProduct.addView(objectOnnuriCoupon);
                            }
                            else {
                                //check code.
                                if (intNumber >= 23 && intNumber <= 39) {
                                    //change scroll view part.
                                    changeScrollView();
                                    //hearing coupon.
                                    ObjectGNHearingCoupon objectGNHearingCoupon = new ObjectGNHearingCoupon(context);
                                    objectGNHearingCoupon.init();
                                    //add product view.
                                    linearLayoutProduct.addView(objectGNHearingCoupon);
                                }
                            }
                        }
                        else {
                            //failed.
                            if (!bFound && hashMapEach == arrListCodes.get(arrListCodes.size() - 1)) finish();
                        }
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
        // The request is a form POST whose fields are "code" and "name".
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_stdcode.jsp").post(formBody).build();
        hashMapBundle = new HashMap<String, Object>();
        // The handler and the result map are both set before this call, because the adapter is
        // given both.
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);

    }

    //change scroll view part.
    private void changeScrollView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)linearLayoutScroll.getLayoutParams();
        // Sets the scroll area's height to 350 dp, converted to pixels. Calling this again for
        // another match sets the same height.
        layoutParams.height = utilAdapter.dpToPx(350); linearLayoutScroll.setLayoutParams(layoutParams);
    }

}
