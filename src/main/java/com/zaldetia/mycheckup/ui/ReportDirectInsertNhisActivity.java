/*
 * Lets a customer sign in to the NHIS module of the SAS library with a stored certificate,
 * download health checkup results, and store them in the local database. onCreate sets up the
 * secure keypad and the SASManager and shows the selected certificate. The confirm button calls
 * login, which starts a login job. onSASRunCompleted receives each job's output on the UI thread
 * and flattens it into hashMap. A clean login whose RRN matches the customer's birth date starts
 * downloadReport, and the download output becomes Report, Hospital and ReportItem rows written
 * through databaseAdapter. State is shared through hashMap, strRrn and strPassword, the result
 * lists, and the application's selected-certificate and CERTIFICATE_STATUS fields.
 */
package com.zaldetia.mycheckup.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.belnelor.keycryptm.IxConfigureInputItem;
import com.belnelor.keycryptm.IxKeypadManageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kr.co.solledor.sasapi.SASManager;
import kr.co.solledor.sasapi.SASRunCompletedListener;
import kr.co.solledor.sasapi.SASRunStatusChangedListener;
import kr.co.solledor.sasapi.cert.CertManager3;
import kr.co.solledor.sasapi.common.SASException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both SAS listener interfaces so that setSASManager can register this activity, and
 * every sasManager.run output comes back to onSASRunCompleted here.
 */
public class ReportDirectInsertNhisActivity extends MCActivity implements SASRunCompletedListener, SASRunStatusChangedListener {

    @BindView(R.id.rootViewForReportDirectInsertNhisActivity)
    ConstraintLayout rootView;
    @BindView(R.id.buttonBackForReportDirectInsertNhisActivity)
    Button buttonBack;
    @BindView(R.id.buttonInsertForReportDirectInsertNhisActivity)
    Button buttonConfirm;

    /**
     * Holds two entries: index 0 configures the RRN field and index 1 the password field. Both go
     * to the keypad helper in one configureInputBoxs call.
     */
    IxConfigureInputItem[] inputConfigs;

    int keypadHeight;
    IxKeypadManageHelper keypadMngHelper;
    /**
     * Request code the keypad helper is constructed with. onActivityResult hands every result to
     * the helper's processResults.
     */
    public final int REQUSET_CODE_KEYPAD = 8753;

    /**
     * These views are static, so they are shared by every instance of the activity. Each onCreate
     * rebinds them to the current layout before setSASManager writes to them.
     */
    static TextView textViewCertificateName, textViewCertificateType, textViewCertificateExpiryDate;
    @BindView(R.id.LinearLayoutCertificateItemForReportDirectInsertNhisFrgment)
    LinearLayout linearLayoutCertificateItem;
    private SASManager sasManager;

    /**
     * Holds the flattened top-level keys of the latest SAS output, filled by parseJson and read
     * through "Job" and "Output". The map is reused across responses, so a key missing from a
     * newer output keeps its older value.
     */
    private HashMap<String, Object> hashMap;

    /**
     * Copies of the entered RRN and password, set by login. The birth-date check in
     * onSASRunCompleted reads strRrn, and the mismatch dialog clears both.
     */
    private String strRrn = "";
    private String strPassword = "";
    static EditText editTextRrn, editTextPassword;

    private ProgressDialog progressDialog;
    /**
     * Rebuilt as empty lists at the start of every onSASRunCompleted, and filled only by the
     * download branch.
     */
    private ArrayList<Report> aReportGroup;
    private ArrayList<ReportItem> aReportItem;
    private ArrayList<Hospital> aHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_direct_insert_nhis);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // These views must be bound before setSASManager runs, because it fills them from the
        // application's selected-certificate fields.
        textViewCertificateName = (TextView) findViewById(R.id.textViewCertificateNameForDirectInsertNhisActivity);
        textViewCertificateType = (TextView) findViewById(R.id.textViewCertificateTypeForDirectInsertNhisFrament);
        textViewCertificateExpiryDate = (TextView) findViewById(R.id.textViewCertificateExpiryDateForInsertNhisActivity);


        hashMap = new HashMap<String, Object>();


        // The keypad setup must come first: it binds editTextRrn and editTextPassword, and
        // setSASManager clears both at its end.
        setKeyBoardSecureManager();
        setSASManager();
        // Hides the keypad and opens the certificate list. This screen reads the chosen
        // certificate from the application fields only when confirm is pressed.
        linearLayoutCertificateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keypadMngHelper != null)
                    keypadMngHelper.hideSecureKeypad();
                startActivity(new Intent(ReportDirectInsertNhisActivity.this, CertificationListActivity.class));
            }
        });
        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keypadMngHelper != null)
                    keypadMngHelper.hideSecureKeypad();
                // The real RRN and password come from the keypad helper. The certificate RDN and
                // expiry date come from the application's selected-certificate fields.
                login(keypadMngHelper.getRealText(editTextRrn),application.strSelectedCertRND,application.strSelectedCertExpiryDate,keypadMngHelper.getRealText(editTextPassword));
            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates the keypad helper for this activity with REQUSET_CODE_KEYPAD and hides its own UI.
     * The only listener callback that acts highlights the field the keypad moves to. The helper
     * then gets one config per input field.
     */
    public void setKeyBoardSecureManager() {
        keypadMngHelper = new IxKeypadManageHelper(ReportDirectInsertNhisActivity.this, REQUSET_CODE_KEYPAD);
        keypadMngHelper.setUiVisibility(View.INVISIBLE);
        keypadMngHelper.setSecureKeypadEventListener(new IxKeypadManageHelper.SecureKeypadEventListener() {
            @Override
            public void onChangeEditText(EditText editText) {
                // Every switch of the keypad's target field highlights that field and raises the
                // confirm button's bottom margin to 320dp.
                focusingInputBox(editText, true);
            }

            @Override
            public void onInputViolationOccured(int varIndex) {

            }

            @Override
            public void onKeypadChangeHeight(int i) {

            }

        });
        inputConfigs = new IxConfigureInputItem[2];

        editTextRrn = (EditText) findViewById(R.id.editTextRrnInsertForReportDirectInsertNhisActivity);
        editTextRrn.setBackgroundResource(android.R.drawable.editbox_background);
        // Setting the minimum and maximum to the same value makes the RRN input exactly 13
        // characters.
        IxConfigureInputItem rrnConfig = new IxConfigureInputItem(editTextRrn, 1, 1);
        rrnConfig.setMinLength(13);
        rrnConfig.setMaxLength(13);
        inputConfigs[0] = rrnConfig;

        editTextPassword = (EditText) findViewById(R.id.editTextPasswordInsertForReportDirectInsertNhisActivity);
        editTextPassword.setBackgroundResource(android.R.drawable.editbox_background);
        IxConfigureInputItem passwordConfig = new IxConfigureInputItem(editTextPassword, 0, 1);
        // The password must be between 3 and 30 characters.
        passwordConfig.setMinLength(3);
        passwordConfig.setMaxLength(30);
        inputConfigs[1] = passwordConfig;

        keypadMngHelper.configureInputBoxs(inputConfigs);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the focused field's highlight and puts the confirm margin back to 200dp before
        // the helper processes the result. A null focused box takes the same 200dp path.
        focusingInputBox(keypadMngHelper.getFocusedInputBox(), false);

        if (keypadMngHelper.processResults(requestCode, resultCode, data)) {
            return;
        }
    }

    private void focusingInputBox(EditText editText, boolean show) {
        // Both backgrounds are reset first, so at most one field shows the highlighted frame after
        // this call.
        editTextRrn.setBackgroundResource(android.R.drawable.editbox_background);
        editTextPassword.setBackgroundResource(android.R.drawable.editbox_background);
        // With no field, only the confirm button's bottom margin is reset, to 200dp.
        if (editText == null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonConfirm.getLayoutParams();
            layoutParams.bottomMargin = utilAdapter.dpToPx(200);

            buttonConfirm.setLayoutParams(layoutParams);
            return;
        }
        if (show) {
            editText.setBackgroundResource(android.R.drawable.editbox_dropdown_light_frame);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonConfirm.getLayoutParams();
            layoutParams.bottomMargin = utilAdapter.dpToPx(320);
            buttonConfirm.setLayoutParams(layoutParams);

        } else {
            editText.setBackgroundResource(android.R.drawable.editbox_background);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonConfirm.getLayoutParams();
            layoutParams.bottomMargin = utilAdapter.dpToPx(200);
            buttonConfirm.setLayoutParams(layoutParams);

        }
    }

    /**
     * Sets up the SASManager singleton and registers this activity for run results. When
     * CERTIFICATE_STATUS is 10 it reloads the certificate list and selects the first entry. It
     * then shows the selected certificate and clears both input fields.
     */
    public void setSASManager() {

        try {
            SASManager.initInstance();             //SASManager 초기화
            SASManager.setContext(this);        //콘텍스트 현 클래스로 Set
            SASManager.setDebugMode(true);
            SASManager.setCryptoMode(false);    //암/복호화 미적용
            sasManager = SASManager.getInstance();
            sasManager.addSASRunCompletedListener(this);
            sasManager.addSASRunStatusChangedListener(this);

        } catch (SASException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "SASManager 연결 실패", Toast.LENGTH_LONG).show();
            return;
        }

        // CERTIFICATE_STATUS becomes 10 after a download produced result rows. In that case the
        // list is rebuilt from CertManager3 and index 0 becomes the selected certificate.
        if(application.CERTIFICATE_STATUS == 10) {
            application.aCertList = new CertManager3().getCertListToJson();
            application.aCertificate = new ArrayList<>();
            for(int i=0; i<application.aCertList.size(); i++) {
                // Each map value is passed through String.valueOf, so a key missing from the map
                // becomes the text "null".
                Cert certificateItem = new Cert(
                        String.valueOf(application.aCertList.get(i).get("SerialNo")),
                        String.valueOf(application.aCertList.get(i).get("Type")),
                        String.valueOf(application.aCertList.get(i).get("ExpiryDate")),
                        String.valueOf(application.aCertList.get(i).get("User")),
                        String.valueOf(application.aCertList.get(i).get("Issuer")),
                        String.valueOf(application.aCertList.get(i).get("RDN")));
                application.aCertificate.add(certificateItem);
            }
            application.strSelectedCertName = application.aCertificate.get(0).strUser;
            application.strSelectedCertType = application.aCertificate.get(0).strType;
            application.strSelectedCertRND = application.aCertificate.get(0).strRDN;
            application.strSelectedCertExpiryDate = application.aCertificate.get(0).strExpiryDate;
        }

        // Shows whatever is in the application's selected-certificate fields, whether they were
        // set above or by another screen.
        textViewCertificateName.setText(application.strSelectedCertName);
        textViewCertificateType.setText(application.strSelectedCertType);
        textViewCertificateExpiryDate.setText("만료일 : " + application.strSelectedCertExpiryDate);
        editTextRrn.setText("");
        editTextPassword.setText("");
    }

    /**
     * Builds the login request from the parameters. The confirm handler passes the certificate RDN
     * as strUserName. JSONObject.quote wraps and escapes each value, so quotes or backslashes
     * typed by the user keep the request valid JSON.
     */
    public void login(String strRrn, String strUserName, String strExpiryDate, String strPassword) {

        // The fields are refreshed here so the login result check in onSASRunCompleted compares
        // the RRN that was actually sent.
        this.strRrn = keypadMngHelper.getRealText(editTextRrn);
        this.strPassword = keypadMngHelper.getRealText(editTextPassword);

        // 입력값은 JSON 문자열로 이스케이프하여 넣는다
        String requestInput = "{"
                + "\"Module\":\"NHIS\","
                + "\"Class\":\"민원신청조회\", "
                + "\"Job\":\"로그인\", "
                + "\"Input\": {"
                + "\"로그인방식\":\"CERT\", "
                + "\"사용자아이디\":\"\", "
                + "\"사용자비밀번호\":\"\", "
                + "\"주민사업자번호\":" + JSONObject.quote(strRrn) + ", "
                + "\"인증서\": {"
                + "\"이름\":" + JSONObject.quote(strUserName) + ", "
                + "\"만료일자\":" + JSONObject.quote(strExpiryDate) + ", "
                + "\"비밀번호\":" + JSONObject.quote(strPassword)
                + "} "
                + "} "
                + "}\n";


        // The run output arrives later through onSASRunCompleted, where the progress dialog shown
        // here is dismissed.
        try {
            application.showCustomProgressDialog(this);
            sasManager.run(0, requestInput);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("DirectInsertNhisLog", e.getMessage());
            Toast.makeText(ReportDirectInsertNhisActivity.this, "Login Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the download job, whose request is the text of the given string resource.
     * onSASRunCompleted recognises the reply by its "Job" value.
     */
    public void downloadReport(String strJobName) {

        try {
            application.showCustomProgressDialog(this);
            application.customProgressDialog.setTitle("검진결과 다운로드중");
            sasManager.run(0, strJobName);
        } catch (Exception e) {
            e.printStackTrace();
            // If starting the download fails, the screen returns to DrawerNavigationActivity and
            // closes itself.
            startActivity(new Intent(ReportDirectInsertNhisActivity.this, DrawerNavigationActivity.class));
            Toast.makeText(ReportDirectInsertNhisActivity.this, "Download report item Error!", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    /**
     * Handles every SAS output and branches on its "Job" value. A login reply is checked and leads
     * to the download. A download reply is turned into rows and written to the database.
     */
    @Override
    public void onSASRunCompleted(int nCurThreadID, final String strOutString) {
        // The lists are replaced on the callback thread before the UI runnable is posted, so each
        // completion starts from empty lists.
        aReportGroup = new ArrayList<>();
        aReportItem = new ArrayList<>();
        aHospital = new ArrayList<>();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // parseJson merges this output into hashMap before the "Job" and "Output" keys are
                // read.
                parseJson(strOutString);
                String errorMessage = "";
                if (hashMap.get("Job").equals("로그인")) {
                    try {
                        // "Output" is still a JSONObject because parseJson stores non-array values
                        // as they are.
                        errorMessage = (String) ((JSONObject) hashMap.get("Output")).get("ErrorMessage");
                    } catch (JSONException e) {
                        Log.i("DirectInsertNhisLog", e.toString());
                        Toast.makeText(ReportDirectInsertNhisActivity.this, "Login Error!", Toast.LENGTH_SHORT).show();
                        application.dismissCustomProgressDialog();
                    }
                    if (!errorMessage.equals("")) {
                        Toast.makeText(ReportDirectInsertNhisActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        application.dismissCustomProgressDialog();
                    } else {
                        // The first six RRN digits must end the stored birth date. For example, an
                        // RRN starting "850312" passes against the birth date "19850312". An RRN
                        // shorter than six characters fails straight away.
                        if(strRrn.length() < 6 || (!application.customer.strCustomerBirthDate.endsWith(strRrn.substring(0, 6)))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme3);
                            builder.setTitle("국민건강보험공단 검진결과 등록 실패")
                                    .setMessage("고객님의 생년월일과 일치하지 않는 공인인증서입니다.")
                                    .setCancelable(false)
                                    .setPositiveButton("확인",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    strRrn = "";
                                                    strPassword = "";
                                                    editTextRrn.setText("");
                                                    editTextPassword.setText("");
                                                    dialog.dismiss();
                                                    application.dismissCustomProgressDialog();
                                                }
                                            });
                            AlertDialog dialog = builder.create();
                            // The dialog's attributes are copied and applied after show(), so the
                            // shown dialog spans the full width.
                            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(dialog.getWindow().getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialog.show();
                            dialog.getWindow().setAttributes(layoutParams);
                        } else {
                            // The login spinner is dismissed before downloadReport shows a new one
                            // for the download.
                            application.dismissCustomProgressDialog();
                            downloadReport(getString(R.string.건강검진결과조회));
                        }
                    }
                }
                // The download reply has two lists. "검진결과목록" gives one Report, one Hospital and
                // three summary items per exam date. "검진결과상세" gives the per-test items.
                if (hashMap.get("Job").equals("건강검진결과조회")) {
                    try {

                        JSONArray jsonArray = ((JSONArray) ((JSONObject) ((JSONObject) hashMap.get("Output")).get("Result")).getJSONArray("검진결과목록"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            // Rows with an empty exam date add no Report, Hospital or items.
                            if (jsonObject.get("검진일자").equals("")) {
                                continue;
                            }
                            String strExamDate, strHospitalCode, strHospitalName, strDivision, strClassification;
                            strExamDate = takeString(jsonObject.get("검진일자"));
                            strDivision = "5";
                            strClassification = "1";
                            // The report key and the hospital code are both the exam date followed
                            // by "05", so each Report is linked to its Hospital and items by that
                            // string.
                            strHospitalCode = strExamDate + "05";
                            strHospitalName = takeString(jsonObject.get("검진기관명"));
                            aReportGroup.add(new Report(strExamDate + "05", strDivision, strExamDate, strHospitalCode, strClassification));
                            aHospital.add(new Hospital(strHospitalCode, strHospitalName));

                            String strJudgement = "", strOpinion = "";
                            if (jsonObject.has("판정")) {
                                strJudgement = takeString(jsonObject.get("판정"));
                            }

                            if (jsonObject.has("소견")) {
                                strOpinion = takeString(jsonObject.get("소견"));
                            }

                            // Each item's index is the list size before the add, so the first kept
                            // row gets 0, 1 and 2 and the next gets 3, 4 and 5. The first item
                            // stores the getTotalReport flags, the second the opinion, and the
                            // third an empty value.
                            aReportItem.add(new ReportItem(strExamDate + "05", String.valueOf(aReportItem.size()), encodeString("일검출력"), "판정1", getTotalReport(strJudgement), "MC0001"));

                            aReportItem.add(new ReportItem(strExamDate + "05", String.valueOf(aReportItem.size()), encodeString("일검출력"), "판정2", strOpinion, "MC0002"));

                            aReportItem.add(new ReportItem(strExamDate + "05", String.valueOf(aReportItem.size()), encodeString("일검출력"), "판정3", "", "MC0003"));

                            // Set for each kept summary row, so the next setSASManager call
                            // reloads the certificate list.
                            application.CERTIFICATE_STATUS = 10;
                        }
                    } catch (JSONException e) {
                        Log.i("DirectInsertNhisLog", e.getMessage());
                        Toast.makeText(ReportDirectInsertNhisActivity.this, "Download Report Error!", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ReportDirectInsertNhisActivity.this, DrawerNavigationActivity.class));
                        application.dismissCustomProgressDialog();
                        finish();
                    }
                    // Collects every exam date found in the detail results. Only Report rows whose
                    // date is in this list are inserted below.
                    ArrayList<String> reportDateIndex = new ArrayList<String>();
                    try {
                        JSONArray jsonArray = ((JSONArray) ((JSONObject) ((JSONObject) hashMap.get("Output")).get("Result")).getJSONArray("검진결과상세"));

                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                            JSONArray jsonArrayResult = jsonObject.getJSONArray("검진결과");

                            String targetQuality = "";
                            String checkItem = "";
                            String referenceUnit = "";
                            String referenceNormalA = "";
                            String referenceNormalB = "";
                            String referenceDiagnosis = "";

                            if (jsonObject.has("목표질환")) {
                                targetQuality = takeString(jsonObject.get("목표질환"));
                            }

                            if (jsonObject.has("검사항목")) {
                                checkItem = takeString(jsonObject.get("검사항목"));
                            }

                            if (jsonObject.has("참고치_단위")) {
                                referenceUnit = takeString(jsonObject.get("참고치_단위"));
                            }

                            if (jsonObject.has("참고치_정상A")) {
                                referenceNormalA = takeString(jsonObject.get("참고치_정상A"));
                            }

                            if (jsonObject.has("참고치_정상B")) {
                                referenceNormalB = takeString(jsonObject.get("참고치_정상B"));
                            }

                            if (jsonObject.has("참고치_질환의심")) {
                                referenceDiagnosis = takeString(jsonObject.get("참고치_질환의심"));
                            }

                            // Unknown test names get empty code and range strings from
                            // getReference.
                            String referenceMin = getReference(checkItem).get("reference_min");
                            String referenceMax = getReference(checkItem).get("reference_max");
                            String checkCode = getReference(checkItem).get("code");
                            for(int j = 0; j < jsonArrayResult.length(); j++) {

                                JSONObject jsonObjectResult = (JSONObject) jsonArrayResult.get(j);
                                String strReportDate = takeString(jsonObjectResult.get("검진일자"));
                                // Each date is added only once, whatever the number of tests with
                                // that date.
                                if(!reportDateIndex.contains(strReportDate)) {
                                    reportDateIndex.add(strReportDate);
                                }
                                String count = takeString(jsonObjectResult.get("수치"));
                                Log.i("Log_Reference", "검진일자," + takeString(jsonObjectResult.get("검진일자"))
                                                    + ",목표질환," + targetQuality
                                                    + ",검사항목," + checkItem
                                                    + ",수치," + takeString(jsonObjectResult.get("수치"))
                                                    + ",참고치_단위," + referenceUnit
                                                    + ",참고치_정상A," + referenceNormalA
                                                    + ",참고치_정상B," + referenceNormalB
                                                    + ",참고치_질환의심," +referenceDiagnosis);
                                // Empty results add no item.
                                if(count != null && !count.equals("")) {
                                    // Combined readings are split on "/". For example, "120/80"
                                    // under "혈압(최고/최저)" becomes "혈압(최고)" with 120 and "혈압(최저)"
                                    // with 80.
                                    if(checkItem.equals("시력(좌/우)") || checkItem.equals("청력(좌/우)") || checkItem.equals("혈압(최고/최저)")) {
                                        // "/"로 묶인 값을 좌/우, 최고/최저 항목으로 나누어 등록
                                        String[] values = count.split("/");
                                        for(int k = 0; k < values.length; k++) {

                                            ArrayList<String> aCheckItem = new ArrayList<>();
                                            // The matching case adds its pair first, and any later
                                            // cases only append after it. So aCheckItem.get(0) and
                                            // get(1) name the matched pair.
                                            switch (checkItem) {
                                                case "시력(좌/우)":
                                                    aCheckItem.add("시력(좌)");
                                                    aCheckItem.add("시력(우)");
                                                case "청력(좌/우)":
                                                    aCheckItem.add("청력(좌)");
                                                    aCheckItem.add("청력(우)");
                                                case "혈압(최고/최저)":
                                                    aCheckItem.add("혈압(최고)");
                                                    aCheckItem.add("혈압(최저)");
                                                    break;
                                                default:
                                                    break;
                                            }

                                            // Each half gets its own code and reference range from
                                            // getReference. The unit and the normal-A value come
                                            // from the combined row.
                                            aReportItem.add(new ReportItem(strReportDate + "05",
                                                                            String.valueOf(aReportItem.size()),
                                                                            targetQuality,
                                                                            aCheckItem.get(k),
                                                                            referenceUnit,
                                                                            getReference(aCheckItem.get(k)).get("reference_min"),
                                                                            getReference(aCheckItem.get(k)).get("reference_max"),
                                                                            referenceNormalA,
                                                                            values[k],
                                                                            getReference(aCheckItem.get(k)).get("code")));
                                        }
                                    } else {
                                        // Single-valued tests reuse the code and range looked up
                                        // once before the result loop.
                                        aReportItem.add(new ReportItem(strReportDate + "05",
                                                                        String.valueOf(aReportItem.size()),
                                                                        targetQuality,
                                                                        checkItem,
                                                                        referenceUnit,
                                                                        referenceMin,
                                                                        referenceMax,
                                                                        referenceNormalA,
                                                                        count,
                                                                        checkCode));

                                    }
                                }
                            }
                        }

                        //검진결과 상세에 대한 정보가 있을경우는 retport table에 등록.
                        for(Report report : aReportGroup) {
                            if(reportDateIndex.contains(report.strReportDate)) {
                                databaseAdapter.insertReport(report);
                                Log.i("DirectInsertNhisLog", "insertReport!");
                            }
                        }

                        // Hospitals and report items are inserted whatever reportDateIndex holds.
                        // So the summary items of a date with no details are stored even when its
                        // Report row is not.
                        for (Hospital hospital : aHospital) {
                            databaseAdapter.insertHospital(hospital);
                            Log.i("DirectInsertNhisLog", "insertHospital!");
                        }

                        for (ReportItem reportItem : aReportItem) {
                            databaseAdapter.insertNhisReportItem(reportItem);
                            Log.i("DirectInsertNhisLog", "insertHospital!");
                        }

                        String strMessage = "";

                        // The message depends on how many summary rows were kept, not on how many
                        // Report rows were inserted. refreshReport runs only when at least one row
                        // was kept.
                        if (aReportGroup.size() != 0) {
                            application.refreshReport();
                            strMessage = "검진결과 등록이 완료되었습니다.";
                        } else {
                            strMessage = "등록할 수 있는 검진결과가 없습니다.";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme3);
                        builder.setTitle("국민건강보험공단 검진결과 등록")
                                .setMessage(strMessage)
                                .setCancelable(false)
                                .setPositiveButton("확인",
                                        new DialogInterface.OnClickListener() {
                                            // Confirming returns to DrawerNavigationActivity,
                                            // closes this screen and dismisses the spinner.
                                            public void onClick(DialogInterface dialog, int id) {
                                                startActivity(new Intent(ReportDirectInsertNhisActivity.this, DrawerNavigationActivity.class));
                                                finish();
                                                application.dismissCustomProgressDialog();
                                            }
                                        });
                        AlertDialog dialog = builder.create();
                        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();

                        dialog.getWindow().setAttributes(layoutParams);
                    } catch (JSONException e) {
                        // A detail-parsing error skips the inserts and the result dialog and
                        // leaves for DrawerNavigationActivity.
                        Toast.makeText(ReportDirectInsertNhisActivity.this, "Download ReportItem Error!", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ReportDirectInsertNhisActivity.this, DrawerNavigationActivity.class));
                        finish();
                        Log.i("DirectInsertNhisLog", e.getMessage());
                        application.dismissCustomProgressDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onSASRunStatusChanged(int nCurThreadID, int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Copies each top-level key of the output into hashMap. Arrays become lists of maps through
     * parseJsonArray, and other values are stored as their org.json objects.
     */
    public void parseJson(String strOutString) {
        try {
            JSONObject jsonObject = new JSONObject(strOutString);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                if (jsonObject.get(key) instanceof JSONArray) {
                    parseJsonArray(hashMap, key, jsonObject.getJSONArray(key));
                } else {
                    hashMap.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an array of JSON objects into a list of maps, recursing into nested arrays, and stores
     * the list under key. Every element must be a JSONObject, because each one is cast to it.
     */
    void parseJsonArray(HashMap<String, Object> hashMap, String key, JSONArray jsonArray) throws JSONException {
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            HashMap<String, Object> newHashMap = new HashMap<>();
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            Iterator subIterator = jsonObject.keys();
            while (subIterator.hasNext()) {
                String subKey = subIterator.next().toString();
                if (jsonObject.get(subKey) instanceof JSONArray) {
                    parseJsonArray(newHashMap, subKey, jsonObject.getJSONArray(subKey));
                } else {
                    newHashMap.put(subKey, jsonObject.get(subKey));
                }
            }
            arrayList.add(newHashMap);
            jsonObject.keys();
        }
        hashMap.put(key, arrayList);
    }



    @Override
    public void onBackPressed() {
        // overridePendingTransition is called after finish so the slide animation applies to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds one flag per label, in the order 정상A, 정상B, 질환의심, 고혈압, 환자: "1" if the judgement text
     * contains the label, else "0". For example, "질환의심(고혈압)" gives "0_0_1_1_0".
     */
    public String getTotalReport(String strJudgement) {
        String result = "";
        List<String> aItem = Arrays.asList("정상A", "정상B", "질환의심", "고혈압", "환자");
        for (int i = 0; i < aItem.size(); i++) {
            if (strJudgement.contains(aItem.get(i))) {
                result += "1_";
            } else {
                result += "0_";
            }
        }

        // With five labels the string always ends in "_" before this step, so it is always trimmed
        // to nine characters.
        if(result.length() > 1) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Turns a JSON value into text, giving "" for null. String.valueOf on JSONObject.NULL gives
     * "null", which the final check also maps to "".
     */
    public static String takeString(Object Object) {
        String strReturn = "";
        if (Object != null) {
            try {
                strReturn = String.valueOf(Object);
            } catch (Exception e) {
                UserDefine.LOG("takeString", "Fail");
                UserDefine.LOG("Exception", "" + e.toString());
            }
        }

        if (strReturn.equals("null")) {
            strReturn = "";
        }
        return strReturn;
    }

    /**
     * URL-encodes the text as UTF-8. Null or empty input gives "", and an encoding failure returns
     * the input unchanged.
     */
    public String encodeString(String string) {
        String result = "";
        if(string != null && !string.equals("")) {
            try {
                result = URLEncoder.encode(string, "utf-8");
            } catch (UnsupportedEncodingException e) {
                result = string;
            }
        }
        return result;
    }


    /**
     * Returns a map with "code", "reference_min" and "reference_max" for a test name, each ""
     * unless a case sets it. An empty bound means that side has no limit in the returned map.
     */
    public HashMap<String, String> getReference(String referenceName) {
        HashMap<String,String> result = new HashMap<>();
        result.put("code","");
        result.put("reference_min","");
        result.put("reference_max","");
        switch (referenceName) {
            case "소견":
                result.put("code","MC0001");
                break;
            case "판정":
                result.put("code","MC0002");
                break;
            case "신장":
                result.put("code","MC0004");
                break;
            case "체중":
                result.put("code","MC0005");
                break;
            case "허리둘레":
                result.put("code","MC0007");
                // Ranges that depend on the customer use the first set when strCustomerGender
                // equals "1" and the second set otherwise.
                if(application.customer.strCustomerGender.equals(Integer.toString(1))) {
                    result.put("reference_max","89.99");
                } else {
                    result.put("reference_max","84.99");
                }
                break;
            case "체질량지수":
                result.put("code","MC0010");
                result.put("reference_min","18.5");
                result.put("reference_max","24.9");
                break;
            case "시력(좌)":
                result.put("code","MC0012");
                break;
            case "시력(우)":
                result.put("code","MC0013");
                break;
            case "청력(좌)":
                result.put("code","MC0030");
                break;
            case "청력(우)":
                result.put("code","MC0038");
                break;
            case "요단백":
                result.put("code","MC0150");
                break;
            case "혈색소":
                result.put("code","MC0062");
                if(application.customer.strCustomerGender.equals(Integer.toString(1))) {
                    result.put("reference_min","13");
                    result.put("reference_max","16.5");
                } else {
                    result.put("reference_min","12");
                    result.put("reference_max","15.5");
                }
                break;
            // Only the split halves of the blood pressure reading have cases. The combined label
            // falls to the default, but the split path looks up each half by name.
            case "혈압(최고)":
                result.put("code","MC0054");
                result.put("reference_min","");
                result.put("reference_max","119.99");
                break;
            case "혈압(최저)":
                result.put("code","MC0055");
                result.put("reference_min","");
                result.put("reference_max","79.99");
                break;
            case "총콜레스테롤":
                result.put("code","MC0099");
                result.put("reference_min","");
                result.put("reference_max","199.99");
                break;
            case "HDL 콜레스테롤":
                result.put("code","MC0100");
                result.put("reference_min","60");
                result.put("reference_max","");
                break;
            case "중성지방":
                result.put("code","MC0098");
                result.put("reference_min","");
                result.put("reference_max","149.99");
                break;
            case "LDL콜레스테롤":
                result.put("code","MC0101");
                result.put("reference_min","");
                result.put("reference_max","129.99");
                break;
            case "공복혈당":
                result.put("code","MC0061");
                result.put("reference_min","");
                result.put("reference_max","99.99");
                break;
            case "혈청크레아티닌":
                result.put("code","MC0068");
                result.put("reference_min","");
                result.put("reference_max","1.6");
                break;
            case "신사구체여과율(GFR)":
                result.put("code","MC0070");
                result.put("reference_min","60");
                result.put("reference_max","");
                break;
            case "AST (SGOT)":
                result.put("code","MC0087");
                result.put("reference_min","");
                result.put("reference_max","40");
                break;
            case "ALT (SGPT)":
                result.put("code","MC0088");
                result.put("reference_min","");
                result.put("reference_max","35");
                break;
            case "감마지피티(y-GPT)":
                result.put("code","MC0089");
                if(application.customer.strCustomerGender.equals(Integer.toString(1))) {
                    result.put("reference_min","11");
                    result.put("reference_max","63");
                } else {
                    result.put("reference_min","8");
                    result.put("reference_max","35");
                }
                break;
            case "폐결핵 흉부질환":
                result.put("code","MC0049");
                break;
            case "골다공증":
                result.put("code","MC0119");
                break;
            // Names with no case get an empty code and empty ranges, and their items are still
            // stored by the caller.
            default:
                break;
        }
        return result;
    }
}
