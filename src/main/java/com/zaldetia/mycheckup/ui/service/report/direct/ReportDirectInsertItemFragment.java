/*
 * Lets the user type the 23 results of a health checkup by hand, pick the examining hospital
 * through a search dialog, and save everything to the local database, either as a new report or in
 * place of an existing one. Validation runs live through text watchers and again on the insert
 * button: the hospital must match a search result, the date must be a valid yyyymmdd not later
 * than today, and each of the 19 numeric fields is checked by its own checkValue. Saving runs
 * insertData, then InsertReportAsync for the background database writes, then its handler, then
 * selectReportAndCard, which reloads the application's report and card lists until the new report
 * shows up and then navigates back. Every AsyncTask here reports completion by sending an empty
 * message to the shared handler field, so each step assigns its own Handler before it starts its
 * task. In modify mode, started when the arguments carry REPORT_MODIFY, SelectReportResultAsync
 * loads the old report and its handler fills the form.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.DirectInsertDefault;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertCheckThreeView;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertCheckTwoView;
import com.zaldetia.mycheckup.ui.service.report.direct.object.ReportDirectInsertTextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 23개 항목검사결과 직접 입력
 */
public class ReportDirectInsertItemFragment extends MCFragment
{

    @BindView( R.id.editTextHospitalForReportDirectInsertItemFragment )
    CustomHideHintEditText editTextHospital;                        // 병원이름
    @BindView( R.id.editTextDateForReportDirectInsertItemFragment )
    CustomHideHintEditText editTextDate;                            // 검진받은 날짜
    @BindView( R.id.directInsertHeightForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertHeight;                  // 신장
    @BindView( R.id.directInsertWeightForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertWeight;                  // 체중
    @BindView( R.id.directInsertWaistForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertWaist;                   // 허리둘레
    @BindView( R.id.directInsertBMIForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertBMI;                     // 체질량지수
    @BindView( R.id.directInsertSystolicBPForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertSystolicBP;              // 최고혈압
    @BindView( R.id.directInsertDiastolicBPForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertDiastolicBP;             // 최저혈압
    @BindView( R.id.directInsertVisionLeftForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertVisionLeft;              // 시력(좌) (교정 유무 CheckBox)
    @BindView( R.id.directInsertVisionRightForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertVisionRight;             // 시력(우) (교정 유무 CheckBox)
    @BindView( R.id.directInsertHearingLeftForReportDirectInsertItemFragment )
    ReportDirectInsertCheckTwoView directInsertHearingLeft;         // 청력(좌)
    @BindView( R.id.directInsertHearingRightForReportDirectInsertItemFragment )
    ReportDirectInsertCheckTwoView directInsertHearingRight;        // 청력(우)
    @BindView( R.id.directInsertHemoglobinForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertHemoglobin;              // 혈색소
    @BindView( R.id.directInsertFastingBloodGlucoseForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertFastingBloodGlucose;     // 공복혈당
    @BindView( R.id.directInsertTotalCholesterolForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertTotalCholesterol;        // 총콜레스테롤
    @BindView( R.id.directInsertHDLCholesterolForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertHDLCholesterol;          // HDL콜레스테롤
    @BindView( R.id.directInsertNeutralFatsForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertNeutralFats;             // 중성지방
    @BindView( R.id.directInsertLDLCholesterolForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertLDLCholesterol;          // LDL콜레스테롤
    @BindView( R.id.directInsertSerumCreatinineForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertSerumCreatinine;         // 혈청크레아티닌
    @BindView( R.id.directInsertEGFRForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertEGFR;                    // 신사구체여과율
    @BindView( R.id.directInsertSGOTForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertSGOT;                    // 혈청지오티
    @BindView( R.id.directInsertSGPTForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertSGPT;                    // 혈청지피티
    @BindView( R.id.directInsertVGTPForReportDirectInsertItemFragment )
    ReportDirectInsertTextView directInsertVGTP;                    // 감마지티피
    @BindView( R.id.directInsertProteinInUrineForReportDirectInsertItemFragment )
    ReportDirectInsertCheckThreeView directInsertProteinInUrine;    // 요단백
    @BindView( R.id.directInsertBreastRadiographyForReportDirectInsertItemFragment )
    ReportDirectInsertCheckThreeView directInsertBreastRadiography; // 유방촬영
    /**
     * The scroll-change and touch listeners set up in onCreateView attach to this bound reference.
     */
    @BindView(R.id.scrollViewForReportDirectInsertItemFragment) ScrollView scrollView;
    /**
     * Holds the 19 numeric-entry views; onInsertClick validates only these, so the hearing,
     * urine-protein and breast-radiography check views are not validated in that loop.
     */
    private ArrayList<ReportDirectInsertTextView> aReportDirectInsertTextView;  // 수치값 직접 입력 View 배열

    /**
     * Taken after a successful insert, before the reload; selectReportAndCard compares it with the
     * reloaded size to tell whether the new report has arrived.
     */
    private int nReportCount;                                           // 검진데이터 입력전 검진데이터 총 개수
    /**
     * Same role as nReportCount, for the card list built from the reloaded reports.
     */
    private int nCardCount;                                             // 검진데이터 입력전 현재 등록한 총 카드 개수
    /**
     * Set only in modify mode from the REPORT_MODIFY argument; InsertReportAsync deletes this
     * card's report and items and reuses its registration identifier.
     */
    private Card card;
    /**
     * Filled either by the search dialog result in onActivityResult or by the loaded report in
     * modify mode; checkHospital compares the typed name with this name and requires a non-empty
     * identifier.
     */
    private Hospital hospitalInsert = new Hospital();                   // 기관 삽입 DB
    /**
     * Rebuilt by insertData for each save; its strRegistIdentifier is what selectReportAndCard
     * looks for in the reloaded report list.
     */
    private Report reportInsert = new Report();                         // 검진결과 삽입 DB
    /**
     * The 23 entered values in a fixed order; the index of each value selects its
     * DirectInsertDefault entry and, plus one, becomes its item identifier.
     */
    private ArrayList<String> aValues;
    /**
     * Written on the background thread by SelectReportResultAsync and read by the modify handler
     * only after the task has signalled it.
     */
    private ReportResult reportResult;
    /**
     * Becomes true only when the report, hospital and item inserts all succeed; read by the
     * handler that insertData sets up.
     */
    private boolean bResult = false;
    /**
     * True in modify mode; makes InsertReportAsync delete the old rows first and makes
     * selectReportAndCard go back without waiting for new rows.
     */
    private boolean bModify = false;
    /**
     * Set while a finger drags on the scroll view, so scroll changes made without a drag, for
     * example when a field takes focus, leave the keyboard open.
     */
    private boolean bScrolled = false;

    /**
     * Inflates the form, wires the keyboard-hiding scroll behaviour, the hospital and date
     * validators and the linked vision checkboxes, and collects the numeric views into
     * aReportDirectInsertTextView for onInsertClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        setOnBackPressed();

        View view = inflater.inflate(R.layout.fragment_service_report_direct_insert_item, null);
        ButterKnife.bind(this, view);

        // Adds the over-scroll bounce effect from the overscroll decorator library to the form's
        // scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(( ScrollView ) view.findViewById(R.id.scrollViewForReportDirectInsertItemFragment));

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                // Hides the keyboard only while the touch listener below has marked a drag in
                // progress.
                if(bScrolled)
                {
                    InputMethodManager imm = ( InputMethodManager ) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextHospital.getWindowToken(), 0);
                }
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // ACTION_MOVE marks a drag and ACTION_UP ends it; other actions such as
                // ACTION_DOWN leave the flag unchanged.
                if( event.getAction() == MotionEvent.ACTION_MOVE )
                {
                    bScrolled = true;
                }
                else if( event.getAction() == MotionEvent.ACTION_UP)
                {
                    bScrolled = false;
                }

                // Returning false leaves the event unconsumed, so the ScrollView still performs
                // the scroll itself.
                return false;
            }
        });

        editTextHospital.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Reacts once per Enter press, on key release, by running the same search as the
                // search button and then closing the keyboard.
                if( keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP )
                {
                    onSearchClick();
                    InputMethodManager imm = ( InputMethodManager ) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextHospital.getWindowToken(), 0);
                }

                // Not consuming the key lets the EditText handle Enter as well.
                return false;
            }
        });

        // 기관명 입력시 선택된 기관과 일치하는지 검사함
        editTextHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Revalidates on each edit, so changing even one character of a selected hospital
                // name marks it as unselected again.
                checkHospital(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 검진 날짜 검사
        editTextDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // i1 is the number of characters this edit replaced; checkReportDate uses it to
                // tell typing from deleting.
                checkReportDate(charSequence, i1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only views in this list are validated on insert, so a new numeric field must be added
        // here as well as to the aValues list in insertData.
        aReportDirectInsertTextView = new ArrayList<ReportDirectInsertTextView>();

        aReportDirectInsertTextView.add(directInsertHeight);
        aReportDirectInsertTextView.add(directInsertWeight);
        aReportDirectInsertTextView.add(directInsertWaist);
        aReportDirectInsertTextView.add(directInsertBMI);
        aReportDirectInsertTextView.add(directInsertSystolicBP);
        aReportDirectInsertTextView.add(directInsertDiastolicBP);
        aReportDirectInsertTextView.add(directInsertVisionLeft);
        aReportDirectInsertTextView.add(directInsertVisionRight);
        aReportDirectInsertTextView.add(directInsertHemoglobin);
        aReportDirectInsertTextView.add(directInsertFastingBloodGlucose);
        aReportDirectInsertTextView.add(directInsertTotalCholesterol);
        aReportDirectInsertTextView.add(directInsertHDLCholesterol);
        aReportDirectInsertTextView.add(directInsertNeutralFats);
        aReportDirectInsertTextView.add(directInsertLDLCholesterol);
        aReportDirectInsertTextView.add(directInsertSerumCreatinine);
        aReportDirectInsertTextView.add(directInsertEGFR);
        aReportDirectInsertTextView.add(directInsertSGOT);
        aReportDirectInsertTextView.add(directInsertSGPT);
        aReportDirectInsertTextView.add(directInsertVGTP);

        // 시력 좌 / 시력 우의 교정 체크를 동일하게 맞춤
        directInsertVisionLeft.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Clicking either vision checkbox copies its state to the other, so the two
                // corrected flags stay equal after any click.
                directInsertVisionRight.setCheckBox(directInsertVisionLeft.getChecked());
            }
        });

        // 시력 좌 / 시력 우의 교정 체크를 동일하게 맞춤
        directInsertVisionRight.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                directInsertVisionLeft.setCheckBox(directInsertVisionRight.getChecked());
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments 내부에 "REPORT_MODIFY"가 있는 경우 검진데이터 수정에 해당함
        if( getStringArgument("REPORT_MODIFY") != null )
        {
            // The argument value is the registration identifier that setModify uses to find the
            // card to edit.
            setModify();
        }
    }

    /**
     * 검진데이터 수정의 경우 진행
     */
    private void setModify()
    {
        // The progress dialog stays up until the handler below has filled the form; bModify is set
        // here so that a later save replaces the report instead of adding one.
        application.showCustomProgressDialog(context);
        bModify = true;

        // Picks from the application's card list the card whose registration identifier matches
        // the argument.
        card = Card.getCardForRegistIdentifier(application.aCard, getStringArgument("REPORT_MODIFY"));

        // Must be assigned before the task starts, because SelectReportResultAsync.onPostExecute
        // sends its message to whatever handler the field holds at that moment.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                // Making the loaded hospital the selected one lets the setText below pass
                // checkHospital, since the typed name then equals the selected name.
                hospitalInsert = reportResult.hospital;
                editTextHospital.setText(reportResult.hospital.strHospitalName);

                editTextDate.setText(formatAdapter.getDateFormat(reportResult.strReportDate,""));

                // 이전 데이터의 검사 결과값을 ArrayList로 대입함
                ArrayList<String> aIntent = new ArrayList<String>();

                // Flattens the items of all groups, in group order and then item order, into one
                // list of measures.
                for ( int i1 = 0; i1 < reportResult.aReportItemGroup.size(); i1++ )
                {
                    for ( int i2 = 0; i2 < reportResult.aReportItemGroup.get(i1).aReportItem.size(); i2++ )
                    {
                        aIntent.add(reportResult.aReportItemGroup.get(i1).aReportItem.get(i2).strReportMeasure);
                    }
                }

                // The form is filled only when exactly 23 measures were found; with any other
                // count the fields stay empty, but the progress dialog is still dismissed.
                if( aIntent.size() == 23 )
                {
                    directInsertHeight.setValue(aIntent.get(0));
                    directInsertWeight.setValue(aIntent.get(1));
                    directInsertWaist.setValue(aIntent.get(2));
                    directInsertBMI.setValue(aIntent.get(3));
                    directInsertSystolicBP.setValue(aIntent.get(4));
                    directInsertDiastolicBP.setValue(aIntent.get(5));
                    directInsertVisionLeft.setValue(aIntent.get(6));
                    directInsertVisionRight.setValue(aIntent.get(7));
                    // Hearing and the three-choice views take a position rather than text: the
                    // stored measure is looked up among the option strings of a
                    // DirectInsertDefault entry and that index is checked.
                    directInsertHearingLeft.setCheck(formatAdapter.indexOfString(aIntent.get(8),new DirectInsertDefault().getHearingLeftDefault().aStrValue));
                    directInsertHearingRight.setCheck(formatAdapter.indexOfString(aIntent.get(9),new DirectInsertDefault().getHearingLeftDefault().aStrValue));
                    directInsertHemoglobin.setValue(aIntent.get(10));
                    directInsertFastingBloodGlucose.setValue(aIntent.get(11));
                    directInsertTotalCholesterol.setValue(aIntent.get(12));
                    directInsertHDLCholesterol.setValue(aIntent.get(13));
                    directInsertNeutralFats.setValue(aIntent.get(14));
                    directInsertLDLCholesterol.setValue(aIntent.get(15));
                    directInsertSerumCreatinine.setValue(aIntent.get(16));
                    directInsertEGFR.setValue(aIntent.get(17));
                    directInsertSGOT.setValue(aIntent.get(19));
                    directInsertSGPT.setValue(aIntent.get(20));
                    directInsertVGTP.setValue(aIntent.get(21));
                    directInsertProteinInUrine.setCheck(formatAdapter.indexOfString(aIntent.get(18),new DirectInsertDefault().getProteinInUrineDefault().aStrValue));
                    directInsertBreastRadiography.setCheck(formatAdapter.indexOfString(aIntent.get(22),new DirectInsertDefault().getBreastRadiographyDefault().aStrValue));
                }

                application.dismissCustomProgressDialog();
            }
        };

        // 카드 String 값을 기준으로 ReportResult 객체에 대입함
        // AsyncTask 를 수행한 후 Handler를 호출함
        SelectReportResultAsync selectReportResultAsync = new SelectReportResultAsync(context, card);
        // Runs selectReportResult off the main thread; its onPostExecute then triggers the handler
        // above.
        selectReportResultAsync.execute();
    }

    // 해당 Fragment에서 Back 버튼을 눌렀을 때의 이벤트
    @Override
    public void onBackPressed()
    {
        // A fragment tag of 210 returns to ReportManageFragment, passing this fragment's tag and
        // base tag as the backward tags; any other tag returns to MainFragment.
        if( getFragmentTag() == 210 )
        {
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
                    .setFragment(new ReportManageFragment())
                    .setBackwardTag(getFragmentTag())
                    .setBackwardBaseTag(getFragmentTagBase());
        }
        else
        {
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter()
                    .setFragment(new MainFragment());
        }

        // Also called by the save flow once the reload finishes, so saving leads to the same
        // screen as the back key.
        moveFragment(fragmentAdapter.getFragment(), false);
    }

    // Back 버튼을 눌렀을 때 Event
    @OnClick( R.id.buttonBackForReportDirectInsertItemFragment )
    public void onBackClick()
    {
        onBackPressed();
    }

    /**
     * Opens the hospital search dialog with request code 124, the code onActivityResult checks
     * for.
     */
    @OnClick( R.id.imageButtonSearchForReportDirectInsertItemFragment )
    public void onSearchClick()
    {
        // 병원검색 입력란에 값이 2글자 이상인 경우
        if( editTextHospital.getText().length() >= 2 )
        {
            // The two-character minimum counts spaces, but the query has every space removed, e.g.
            // "a b" passes and is sent as "ab".
            showPopupDialog(SearchHospitalDialog.class,124, "name", editTextHospital.getText().toString().replaceAll(" ", ""));
        }
        else
        {
            application.showToast("최소 두글자 이상 입력해 주세요.",false);
        }
    }

    @OnClick( R.id.buttonInsertForDirectInsertItemFragment )
    public void onInsertClick()
    {
        // Runs the hospital check directly because the watcher fires only on edits; a field that
        // was never changed would have no error set yet.
        checkHospital(editTextHospital.getText());

        if( editTextHospital.getError() != null )
        {
            application.showToast("병원 검색을 이용하여 선택하여 주세요.", true);
            editTextHospital.setError("병원 검색을 이용하여 선택하여 주세요.");
            editTextHospital.requestFocus();

            return;
        }

        // A length of 8 passes 0 to force the full-date check; any other length passes 1, which
        // lands in the error branch of checkReportDate, e.g. "201903" is an error while "20190315"
        // is checked as a full date.
        checkReportDate(editTextDate.getText(), editTextDate.getText().length() == 8 ? 0 : 1);
        if( editTextDate.getError() != null )
        {
            application.showToast("검진 일자를 정확히 입력해 주시기 바랍니다.", true);
            editTextDate.requestFocus();

            return;
        }

        // Every numeric view is checked so each shows its own error; nErrorIndex keeps the last
        // failing index, so if height and EGFR both fail, EGFR gets focus.
        boolean isError = false;
        int nErrorIndex = -1;

        // 모든 수치값을 입력하지 않으면 값 입력 오류로 여김
        for ( ReportDirectInsertTextView reportDirectInsertTextView : aReportDirectInsertTextView )
        {
            reportDirectInsertTextView.checkValue();

            if (reportDirectInsertTextView.hasError())
            {
                isError = true;
                nErrorIndex = aReportDirectInsertTextView.indexOf(reportDirectInsertTextView);
            }
        }

        if( isError )
        {
            aReportDirectInsertTextView.get(nErrorIndex).checkValue();
            aReportDirectInsertTextView.get(nErrorIndex).setFocus();

            return;
        }

        // 모든 입력 값이 정확할 경우
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("검진결과 직접입력")
                .setMessage("직접 입력한 검진결과를 저장합니다.")
                .setCancelable(false)
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        application.showToast("다시 입력해 주세요.",true);
                    }
                })
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        insertData();
                    }
                });

        // 저장 확인 다이얼로그 표시
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Result code 1000 from request 124 carries the chosen hospital's code, name and address;
     * other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if( requestCode == 124 && resultCode == 1000 )
        {
            hospitalInsert.strHospitalIdentifier = intent.getStringExtra("org_cd");
            hospitalInsert.strHospitalName = intent.getStringExtra("name");
            hospitalInsert.strHospitalAddress = intent.getStringExtra("address");

            // Setting the name fires the text watcher, which now finds it equal to the selected
            // name and, with a non-empty code, clears the hospital error.
            editTextHospital.setText(hospitalInsert.strHospitalName);
        }
    }

    /**
     * AsyncTask 를 이용해서 검진 결과를 삽입한 후 Handler를 호출함
     */
    private void insertData()
    {
        // The progress dialog stays up across the insert and the reload; the failure path below
        // dismisses it, and selectReportAndCard dismisses it when it finishes.
        application.showCustomProgressDialog(context);

        // Assigned before InsertReportAsync starts so that its onPostExecute reaches this handler.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                if( !bResult )
                {
                    application.dismissCustomProgressDialog();
                    application.showToast("데이터 저장에 실패하였습니다.\n다시 시도해 주세요.", true);
                }
                else
                {
                    application.bEventCardShow = true;
                    application.onCommit();

                    // Sizes are recorded before the reload so that selectReportAndCard can see
                    // whether the lists grew.
                    nReportCount = application.aReport.size();
                    nCardCount = application.aCard.size();

                    selectReportAndCard();
                }
            }
        };

        reportInsert = new Report();

        // The identifier is the date with dots removed plus the suffix "02", e.g. "2019.03.15"
        // gives "2019031502"; in modify mode InsertReportAsync swaps in the card's identifier when
        // both deletes succeed.
        reportInsert.strRegistIdentifier = editTextDate.getText().toString().replaceAll("\\.","") + "02";
        reportInsert.strReportDate = editTextDate.getText().toString().replaceAll("\\.","");
        reportInsert.strReportKind = "2";
        reportInsert.strHospitalIdentifier = hospitalInsert.strHospitalIdentifier;
        reportInsert.strReportDownloadComplete = "1";
        reportInsert.strReportStatus = formatAdapter.intToString(1);

        // This order defines the items: value i is stored with identifier i + 1 and
        // DirectInsertDefault entry i, so these 23 lines must stay in step with InsertReportAsync.
        aValues = new ArrayList<String>();
        aValues.add(directInsertHeight.getValue());
        aValues.add(directInsertWeight.getValue());
        aValues.add(directInsertWaist.getValue());
        aValues.add(directInsertBMI.getValue());
        aValues.add(directInsertSystolicBP.getValue());
        aValues.add(directInsertDiastolicBP.getValue());
        aValues.add(directInsertVisionLeft.getValue());
        aValues.add(directInsertVisionRight.getValue());
        aValues.add(directInsertHearingLeft.getValue());
        aValues.add(directInsertHearingRight.getValue());
        aValues.add(directInsertHemoglobin.getValue());
        aValues.add(directInsertFastingBloodGlucose.getValue());
        aValues.add(directInsertTotalCholesterol.getValue());
        aValues.add(directInsertHDLCholesterol.getValue());
        aValues.add(directInsertNeutralFats.getValue());
        aValues.add(directInsertLDLCholesterol.getValue());
        aValues.add(directInsertSerumCreatinine.getValue());
        aValues.add(directInsertEGFR.getValue());
        aValues.add(directInsertSGOT.getValue());
        aValues.add(directInsertSGPT.getValue());
        aValues.add(directInsertVGTP.getValue());
        aValues.add(directInsertProteinInUrine.getValue());
        aValues.add(directInsertBreastRadiography.getValue());

        InsertReportAsync insertReportAsync = new InsertReportAsync();
        insertReportAsync.execute();
    }

    /**
     * 삽입된 검진결과를 반영하기 위해 검진결과를 다시 가져온 다음 이전 페이지로 이동함
     */
    private void selectReportAndCard()
    {
        // Reloads reports and cards, and the handler then either leaves the screen or reloads
        // again.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // 수정일 때 이전 페이지로 이동
                if( bModify )
                {
                    application.dismissCustomProgressDialog();
                    onBackPressed();
                }
                else
                {
                    // 검진데이터 추가 Result reload
                    if( nReportCount != application.aReport.size() &&
                            nCardCount != application.aCard.size() )
                    {
                        // Both the report count and the card count changed after the reload, so
                        // the new report is taken to be visible.
                        application.dismissCustomProgressDialog();
                        onBackPressed();
                    }
                    else
                    {
                        // Otherwise it looks for the saved identifier in the reloaded list, e.g.
                        // finding "2019031502" ends the wait even when the counts did not change.
                        for( Report report : application.aReport )
                        {
                            if( report.strRegistIdentifier.equals(reportInsert.strRegistIdentifier) )
                            {
                                application.dismissCustomProgressDialog();
                                onBackPressed();

                                return;
                            }
                        }

                        // Not found yet: starts another reload with a fresh handler while the
                        // progress dialog stays up, and repeats until one of the exit conditions
                        // holds.
                        selectReportAndCard();
                    }
                }
            }
        };

        SelectReportAndCardAsync selectReportAndCardAsync = new SelectReportAndCardAsync();
        selectReportAndCardAsync.execute();
    }

    /**
     * Reloads the application-wide report and card lists on a background thread; the card list is
     * built from the newly loaded reports, so the two calls must stay in this order.
     */
    class SelectReportAndCardAsync extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            application.aReport = databaseAdapter.selectReportList();
            application.aCard = databaseAdapter.getCardList(application.aReport);

            Log.d( "TestInsertData", "SelectReportAndCardAsync doInBackground" );

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // onPostExecute runs on the main thread, so the handler set by selectReportAndCard can
            // touch views and the dialog.
            handler.sendEmptyMessage(0);

            Log.d( "TestInsertData", "SelectReportAndCardAsyncon onPostExecute" );

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Writes one report on a background thread: in modify mode it first deletes the old report and
     * items, then builds 23 ReportItems from aValues and inserts report, hospital and items in
     * that order.
     */
    class InsertReportAsync extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            ArrayList<ReportItem> aReportItem = new ArrayList<ReportItem>();

            // The old identifier is reused only when both deletes succeed; otherwise the
            // date-based identifier from insertData stays.
            if( bModify )
            {
                if( databaseAdapter.deleteReport(card.strRegistIdentifier) )
                {
                    if( databaseAdapter.deleteReportItem(card.strRegistIdentifier) )
                    {
                        reportInsert.strRegistIdentifier = card.strRegistIdentifier;
                    }
                }
            }

            for( int i=0;i< aValues.size();i++ )
            {
                Log.d( "TestInsertData", "createReportItem" + i );

                ReportItem reportItem = new ReportItem();
                DirectInsertDefault directInsertDefault = new DirectInsertDefault();

                // Vision at indices 6 and 7 uses a default that depends on the corrected checkbox;
                // the corrected variant applies only when the box is ticked and a value was
                // entered, so a ticked but empty left vision still gets the uncorrected default.
                switch(i)
                {
                    case 6:
                        if( directInsertVisionLeft.getChecked() && !aValues.get(i).equals("") )
                        {
                            directInsertDefault = directInsertDefault.getDefaultWithCheck(i, true);
                        }
                        else
                        {
                            directInsertDefault = directInsertDefault.getDefaultWithCheck(i, false);
                        }
                        break;
                    case 7:
                        if( directInsertVisionRight.getChecked() && !aValues.get(i).equals("") )
                        {
                            directInsertDefault = directInsertDefault.getDefaultWithCheck(i, true);
                        }
                        else
                        {
                            directInsertDefault = directInsertDefault.getDefaultWithCheck(i, false);
                        }
                        break;
                    default:
                        directInsertDefault = directInsertDefault.getDefault(i);
                        break;
                }

                // Identifiers run from 1 to 23 following the aValues order.
                reportItem.strReportIdentifier = formatAdapter.intToString(i + 1);
                reportItem.strReportLevelCD = directInsertDefault.strLevelCode;
                reportItem.strReportCategoryLarge = directInsertDefault.strCategoryLarge;
                reportItem.strReportCategorySmall = directInsertDefault.strCategorySmall;
                reportItem.strReportMeasure = aValues.get(i);
                reportItem.strReportQuantity = directInsertDefault.strQuantity;
                reportItem.strReportMappingCode = directInsertDefault.strCategoryCode;

                aReportItem.add(reportItem);
            }

            // Each insert runs only if the previous one succeeded; the first failure leaves
            // bResult unchanged.
            if( databaseAdapter.insertReport(reportInsert) )
            {
                if( databaseAdapter.insertHospital(hospitalInsert) )
                {
                    if( databaseAdapter.insertReportItem(reportInsert.strRegistIdentifier, aReportItem, aReportItem.size()) )
                    {
                        bResult = true;
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Notifies the handler from insertData whether or not the inserts succeeded; the
            // handler decides by reading bResult.
            handler.sendEmptyMessage(0);

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sets or clears the hospital field's error: text shorter than 3 characters, a name different
     * from the selected hospital, or an empty hospital code sets it, and otherwise a null error
     * clears it; onInsertClick blocks saving on this error.
     */
    private void checkHospital(CharSequence charSequence)
    {
        String strHospital = charSequence.toString();
        String strAlert = null;

        // 최소 글자수 검사
        if( strHospital.length() < 3 )
        {
            strAlert = "최소 두글자 이상 입력후 검색해 주세요.";
        }
        else
        {
            // 입력값이 검색으로 선택된 병원 이름과 다르거나 기관 코드가 없으면 오류 표시
            if( !strHospital.equals(hospitalInsert.strHospitalName) || hospitalInsert.strHospitalIdentifier.equals("") )
            {
                strAlert = "병원 검색 후 선택하여 주세요.";
            }

        }

        editTextHospital.setError(strAlert);
    }

    /**
     * Validates a date typed as yyyymmdd digits in stages and sets or clears the field's error: at
     * 4, 6 and 8 characters with nBefore 0 it checks the year, the month and the full date.
     */
    private void checkReportDate(CharSequence charSequence, int nBefore)
    {
        String strReportDate = charSequence.toString();
        boolean bAlert = true;

        // nBefore is the count of characters replaced by this edit, so the 4, 6 and 8 length
        // checks run only while characters are being added. onInsertClick passes 0 to force the
        // full check on a complete date, and 1 on any other length so that it is an error.
        if( strReportDate.length() == 4 && nBefore == 0 )
        {
            // 1900년 ~ 현재 년도
            if( formatAdapter.stringToInteger(strReportDate) >= 1900 &&
                    formatAdapter.stringToInteger(strReportDate) <= formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1)) )
            {
                // For example "2019" passes and "1899" fails; the upper bound comes from
                // utilAdapter.getCurrentDate(1).
                bAlert = false;
            }
        }
        else if( strReportDate.length() == 6 && nBefore == 0 )
        {
            // 월 형식
            if( Integer.parseInt(strReportDate.substring(4,6)) != 0 && Integer.parseInt(strReportDate.substring(4,6)) <= 12 )
            {
                // The month is the fifth and sixth digits: "201913" fails because 13 is above 12,
                // and "201900" fails because the month is 0.
                bAlert = false;
            }
        }
        else if( strReportDate.length() == 8 && nBefore == 0 )
        {
            // 정확한 날짜 형식
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, hence the minus one; setting day 1 then lets
            // getActualMaximum return the length of that month.
            cal.set(Integer.parseInt(strReportDate.substring(0,4)), Integer.parseInt(strReportDate.substring(4,6)) - 1, 1);

            if( Integer.parseInt(strReportDate.substring(4,6)) != 0 && Integer.parseInt(strReportDate.substring(4,6)) <= 12 &&
                    Integer.parseInt(strReportDate.substring(6,8)) != 0 && Integer.parseInt(strReportDate.substring(6,8)) <= cal.getActualMaximum(Calendar.DAY_OF_MONTH) )
            {
                // For example "20200229" passes because February 2020 has 29 days, while
                // "20190229" fails with 28.
                bAlert = false;
            }

            // 현재 오늘 시간과 비교
            if( formatAdapter.stringToInteger(charSequence.toString())
                    <= formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0)) )
            {
                // A date on or before today, compared as yyyymmdd integers, closes the keyboard; a
                // later date turns the error on even when the format was valid.
                InputMethodManager imm = ( InputMethodManager ) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextDate.getWindowToken(), 0);
            }
            else
            {
                bAlert = true;
            }
        }
        else if( strReportDate.length() != 8 )
        {
            // Any other length, including 4 or 6 reached by deleting, only logs and keeps bAlert
            // true, so the error is shown.
            UserDefine.LOG_TEST(strReportDate.length() + "/" + strReportDate);
        }
        else
        {
            // 8자리 상태에서 글자를 지우는 중에는 오류를 표시하지 않음
            bAlert = false;
        }

        if( bAlert )
        {
            editTextDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");
        }
        else
        {
            editTextDate.setError(null);
        }

    }

    // Get Report Result
    class SelectReportResultAsync extends AsyncTask<Void, Void, Void>
    {
        /**
         * Loads the full result of the card being modified into the fragment's reportResult on a
         * background thread, then signals the handler that setModify assigned.
         */
        Context context;
        Card card;

        public SelectReportResultAsync(Context context, Card card)
        {
            this.context = context;
            this.card = card;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            reportResult = databaseAdapter.selectReportResult(card);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            handler.sendEmptyMessage(0);

            super.onPostExecute(aVoid);
        }
    }
}
