/*
 * Drives a two-stage phone registration form: the user requests a verification code for a phone
 * number, submits the four-digit code, then fills in name, birth date, gender and a password
 * before confirming. TextWatchers run the check methods on every edit and record each outcome only
 * as that field's error, and the click handlers and onConfirmClick later read those errors back
 * instead of keeping separate validity flags. Each network step first waits for
 * application.getIMEI, then posts a form and reads the reply from the inherited hashMapBundle once
 * the adapter's handler fires. bRequestCertificate and bAuthorize enforce the order request,
 * authorize, confirm, and the confirmed data is handed to the parent activity.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Relies on inherited fields (application, context, formatAdapter, utilAdapter, viewGroup,
 * hashMapBundle) that are used throughout but not declared here.
 */
public class RegistInternalVersion2Fragment extends MCFragment {

    // XML
    @BindView(R.id.editTextPhoneForRegistInternalVersion2Fragment) CustomHideHintEditText editTextPhone;
    @BindView(R.id.buttonRequestForRegistInternalVersion2Fragment) Button buttonRequest;
    @BindView(R.id.editTextCertificateForRegistInternalVersion2Fragment) CustomHideHintEditText editTextCertificate;
    @BindView(R.id.buttonAuthorizeForRegistInternalVersion2Fragment) Button buttonAuthorize;
    @BindView(R.id.editTextNameForRegistInternalVersion2Fragment) CustomHideHintEditText editTextName;
    @BindView(R.id.editTextBirthDateForRegistInternalVersion2Fragment) CustomHideHintEditText editTextBirthDate;
    @BindView(R.id.editTextPasswordForRegistInternalVersion2Fragment) CustomHideHintEditText editTextPassword;
    @BindView(R.id.editTextPasswordValidateForRegistInternalVersion2Fragment) CustomHideHintEditText editTextPasswordValidate;
    @BindView(R.id.radioGroupGenderForRegistInternalVersion2Fragment) RadioGroup radioGroupGender;
    @BindView(R.id.buttonConfirmForRegistInternalVersion2Fragment) Button buttonConfirm;
    @BindView(R.id.scrollViewForRegistInternalVersion2Fragment) ScrollView scrollView;

    // RESOURCE
    @BindDrawable(R.drawable.button_gray_more_round) Drawable drawableGray;
    /**
     * Backgrounds swapped onto the request and authorize buttons as each step completes: the
     * finished step's button gets drawableGray and the next step's button gets drawableDeepGray.
     */
    @BindDrawable(R.drawable.button_deep_gray_more_round) Drawable drawableDeepGray;

    // non-XML
    private RegistVersion2Activity registVersion2Activity;

    private IntentFilter intentFilter;
    private String strPhoneNumber;
    private String strGender;
    private String strGenderCode;

    /**
     * bRequestCertificate becomes true only after a code request returns result 1, and bAuthorize
     * only after authorization returns result 1; neither is reset here, so each step can succeed
     * once per fragment instance.
     */
    private boolean
            bRequestCertificate = false,
            bAuthorize = false,
            bPermission = false;

    public RegistInternalVersion2Fragment() { }

    /**
     * Returns this so it can be chained after the constructor; the stored activity is dereferenced
     * when the confirmation dialog's positive button is pressed, so it must be set before then.
     */
    public RegistInternalVersion2Fragment setParentView(RegistVersion2Activity registVersion2Activity) {
        this.registVersion2Activity = registVersion2Activity;

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_regist_internal_version_2, container, false);
        // Binding must come before every use of the annotated views and drawables below, because
        // they stay null until ButterKnife fills them from this inflated view.
        ButterKnife.bind(this, view);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // TextWatcher
        {
            // phone number
            editTextPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // before is the number of characters this edit replaced, so 0 means a pure
                    // insertion; checkPhoneNumber runs its full pattern only in that case.
                    checkPhoneNumber(s, before);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });

            // certificate
            editTextCertificate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkCertificate(s, before);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });

            // name
            editTextName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkName(s);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });

            // birth date
            editTextBirthDate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkBirthDate(s, before);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });

            // password
            editTextPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkPassword(s, before);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });

            // check password
            editTextPasswordValidate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only edits to the confirmation field reach here; edits to the password field
                    // recheck the confirmation through checkPasswordValidate, called from
                    // checkPassword.
                    checkPasswordValidate(s);
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        }

        // set gender
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the female button, including -1 when the group is cleared, is
                // treated as male with code 1.
                if (checkedId == R.id.radioButtonFemaleForRegistInternalVersion2Fragment) {
                    strGender = "여성";
                    strGenderCode = formatAdapter.intToString(2);
                } else {
                    strGender = "남성";
                    strGenderCode = formatAdapter.intToString(1);
                }
            }
        });

        // init set is female
        strGender = "여성";
        // Defaults are set here because the listener fires only on a change, so confirming without
        // touching the group sends the female code 2.
        strGenderCode = formatAdapter.intToString(2);

        return view;
    }

    @OnClick(R.id.buttonRequestForRegistInternalVersion2Fragment)
    void onRequestClicked() {
        // The phone field's error, set by the watcher, is the only validity test here; once a
        // request succeeds, further clicks only toast, because bRequestCertificate is never
        // cleared.
        if (!bRequestCertificate) {

            if (editTextPhone.getError() != null) {
                application.showToast("전화번호 형식이 올바르지 않습니다.", true);
                editTextPhone.requestFocus();
            }
            else {
                startRequestCertificate();
            }

        }
        else {
            application.showToast("이미 인증 요청하셨습니다.", true);
        }
    }

    @OnClick(R.id.buttonAuthorizeForRegistInternalVersion2Fragment)
    void onAuthorizeClicked() {
        if (!bAuthorize) {

            if (bRequestCertificate) {
                // matches() requires the whole input to be exactly four digits, so "1234" passes
                // while "12345" and "12a4" fail.
                Pattern basicEmailPattern = Pattern.compile("\\d{4}$");
                Matcher basicEmailFormatMatch = basicEmailPattern.matcher(editTextCertificate.getText().toString());

                if (basicEmailFormatMatch.matches()) {
                    startAuthorizeCertificate();
                }
                else {
                    application.showToast("인증번호 형식이 올바르지 않습니다.", true);
                    editTextCertificate.requestFocus();
                }
            }
            else {
                application.showToast("인증 요청 후 다시 시도해 주세요.", true);
            }

        }
        else {
            application.showToast("이미 인증 하였습니다.", true);
        }
    }

    @OnClick(R.id.buttonConfirmForRegistInternalVersion2Fragment)
    public void onConfirmClick() {
        // test
        if (!(editTextPhone.getText().toString().equals("01012345678") && editTextCertificate.getText().toString().equals("0000"))) {

            if (Application.bReleaseMode) {
                // validate Phone Number
                checkPhoneNumber(editTextPhone.getText(), 0);
                if (editTextPhone.getError() != null) {
                    editTextPhone.requestFocus();
                    return;
                }

                // validate authorization
                if (!bAuthorize) {
                    editTextCertificate.requestFocus();
                    application.showToast("휴대폰 인증을 해주세요.", true);
                    return;
                }

                // validate birth date
                checkBirthDate(editTextBirthDate.getText(), 0);
                if (editTextBirthDate.getError() != null) {
                    editTextBirthDate.requestFocus();
                    return;
                }

                // validate name
                checkName(editTextName.getText());
                if (editTextName.getError() != null) {
                    editTextName.requestFocus();
                    return;
                }

                // validate password
                checkPassword(editTextPassword.getText(), 0);
                if (editTextPassword.getError() != null) {
                    editTextPassword.requestFocus();
                    return;
                }

                // validate password validate
                checkPasswordValidate(editTextPasswordValidate.getText());
                if (editTextPasswordValidate.getError() != null) {
                    editTextPasswordValidate.requestFocus();
                    return;
                }

            }

        }

        // These values are captured into finals now, so the dialog shows and sends what was just
        // validated; the gender code and the password, by contrast, are read when the positive
        // button is pressed.
        final String strPhoneNumber = editTextPhone.getText().toString();
        final String strBirthDate = editTextBirthDate.getText().toString();
        // Spaces are stripped, so a name typed as "ab cd" is shown and sent as "abcd".
        final String strName = editTextName.getText().toString().replaceAll(" ", "");
        final String strGender = this.strGender;

        // The dialog is made non-cancelable, so it closes only through one of its two buttons.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("입력정보 확인")
                .setMessage("입력하신 전화번호 / 이름 / 생년월일 / 성별은 " + strPhoneNumber + " / " + strName + " / " + strBirthDate + " / " + strGender + " 입니다.")
                .setCancelable(false)
                .setNegativeButton("아닙니다.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        application.showToast("다시 입력해 주세요.", true);
                        // Declining leaves all fields and the verification state intact; only the
                        // focus moves to the birth date field.
                        editTextBirthDate.requestFocus();
                    }
                }).setPositiveButton("맞습니다.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // strGenderCode is read from the field at this moment, and the password is
                        // sent as typed, after checkPasswordValidate has matched it.
                        RegistVersion2Activity.ConfirmData confirmData = new RegistVersion2Activity.ConfirmData(
                                strPhoneNumber,
                                strName,
                                strBirthDate,
                                strGenderCode,
                                editTextPassword.getText().toString()
                        );

                        registVersion2Activity.confirmToServer(confirmData);
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private void startRequestCertificate() {
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread from the click, so the follow-up runs on the UI thread; the message content is
        // ignored and only its arrival matters.
        Handler secondHandler = new Handler() {
            @Override
            public void handleMessage(Message uselessMsg) {
                afterGetImeiRequestCertificate();
            }
        };
        // The request continues only when getIMEI posts to secondHandler, because the next method
        // reads application.strIMEI.
        application.getIMEI(secondHandler);
    }

    private void afterGetImeiRequestCertificate() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finishRequestCertificate();
            }
        };

        // The phone number is read from the field again at send time, not from a value saved when
        // the button was pressed.
        FormBody requestBody = new FormBody.Builder()
                .add("phone_number", editTextPhone.getText().toString())
                .add("imei", application.strIMEI)
                .build();
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "request_certificate.jsp")
                .post(requestBody)
                .build();

        // A fresh map is created for each request, and finishRequestCertificate reads result and
        // result_reason from whichever map this field holds when the handler fires, so a later
        // request replaces it.
        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    private void finishRequestCertificate() {
        // The cast expects an Integer under result; any value other than 1 counts as failure and
        // shows the server's result_reason instead.
        int resultCode = (int) hashMapBundle.get("result");
        if (resultCode == 1) {
            // success
            bRequestCertificate = true;
            application.showToast("인증번호를 요청하였습니다.", false);
            // Locking the phone field keeps the number sent to authorize_certificate.jsp the same
            // as the one the code was requested for.
            editTextPhone.setFocusable(false);
            editTextPhone.setClickable(false);

            editTextCertificate.requestFocus();
            // The request button turns light gray as finished and the authorize button deep gray
            // as the next step to take.
            buttonRequest.setBackground(drawableGray);
            buttonAuthorize.setBackground(drawableDeepGray);
        }
        else {
            // fail
            String resultReason = (String) hashMapBundle.get("result_reason");
            application.showToast(resultReason, true);
        }
    }

    private void startAuthorizeCertificate() {
        Handler secondHandler = new Handler() {
            @Override
            public void handleMessage(Message uselessMsg) {
                afterGetImeiAuthorizeCertificate();
            }
        };
        // Same two-stage pattern as the request step: the IMEI lookup must finish before the form
        // is built.
        application.getIMEI(secondHandler);
    }

    private void afterGetImeiAuthorizeCertificate() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finishAuthorizeCertificate();
            }
        };

        // Phone, typed code and IMEI are posted together, so the code is checked against the
        // number that was locked after the request step.
        FormBody requestBody = new FormBody.Builder()
                .add("phone_number", editTextPhone.getText().toString())
                .add("certificate_number", editTextCertificate.getText().toString())
                .add("imei", application.strIMEI)
                .build();
        Request request = new Request.Builder()
                .url(UserDefine.SERVER_URL() + "authorize_certificate.jsp")
                .post(requestBody)
                .build();

        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    private void finishAuthorizeCertificate() {
        // Same reply contract as finishRequestCertificate: only an Integer 1 under result counts
        // as success.
        int resultCode = (int) hashMapBundle.get("result");
        if (resultCode == 1) {
            // success
            bAuthorize = true;
            application.showToast("인증되었습니다.", false);
            editTextName.requestFocus();
            // The code field is locked after success, matching how the phone field is locked after
            // the request.
            editTextCertificate.setFocusable(false);
            editTextCertificate.setClickable(false);
            buttonAuthorize.setBackground(drawableGray);
        }
        else {
            // fail
            String resultReason = (String) hashMapBundle.get("result_reason");
            application.showToast(resultReason, true);
        }
    }

    /*
     **
     *** Validate Method
     **
     */

    // 전화번호 형식이 맞는지 확인
    private void checkPhoneNumber(CharSequence value, int before) {
        String strEditText = value.toString();

        boolean bValid;
        // For example "01012345678" typed one digit at a time reaches length 11 with before 0 and
        // matches as 010, 1234, 5678; with exactly 11 characters a dash fits only beside a
        // three-digit middle group, as in 010-1234567. The same length reached by a replacing edit
        // passes on length alone.
        if ( (strEditText.length() == 11) && (before == 0) ) {
            Pattern basicEmailPattern = Pattern.compile("^(010|011|016|017|018|019)-?\\d{3,4}-?\\d{4}$");
            Matcher basicEmailFormatMatch = basicEmailPattern.matcher(editTextPhone.getText().toString());
            bValid = basicEmailFormatMatch.matches();
        }
        else {
            bValid = ( strEditText.length() == 11 );
        }

        if (!bValid) {
            editTextPhone.setError("형식이 올바르지 않습니다.");
        }
        else {
            editTextPhone.setError(null);
        }
    }

    // 4자리 기입했는지 확인
    private void checkCertificate(CharSequence value, int before){

        String strEditText = value.toString();

        boolean bValid;
        // A four-character value gets the digit test only on a pure insertion; after a replacing
        // edit any four characters clear the error, while onAuthorizeClicked still demands four
        // digits before sending.
        if ( (strEditText.length() == 4) && (before == 0) ) {
            Pattern basicEmailPattern = Pattern.compile("\\d{4}$");
            Matcher basicEmailFormatMatch = basicEmailPattern.matcher(editTextCertificate.getText().toString());
            bValid = basicEmailFormatMatch.matches();
        }
        else {
            bValid = ( strEditText.length() == 4 );
        }

        if(!bValid) {
            editTextCertificate.setError("4자리를 입력해 주세요.");
        }
        else{
            editTextCertificate.setError(null);
        }
    }

    /**
     * 1) 두글자 이상인지
     * 2) 영어랑 한글만 썼는지
     */
    private void checkName(CharSequence value) {
        String strEditText = value.toString();

        // Spaces do not count toward the minimum, so "a b" passes with two letters while " a "
        // fails as too short.
        boolean bValid_1 = strEditText.replaceAll(" ", "").length() >= 2;

        // With matches() the whole name must consist of Latin letters, Hangul syllables and
        // spaces; an empty string would match but is already rejected by the length test.
        Pattern basicPattern = Pattern.compile("[a-zA-Z가-힣 ]*$");
        Matcher basicFormatMatch = basicPattern.matcher(strEditText);

        boolean bValid_2 = basicFormatMatch.matches();

        if (!bValid_1) {
            editTextName.setError("두글자 이상 입렵해 주세요.");
        }
        else {
            if (!bValid_2) {
                editTextName.setError("형식이 올바르지 않습니다.");
            } else {
                editTextName.setError(null);
            }

            // Applied after the pattern result, so a leading or trailing space overrides a cleared
            // error; the too-short error is never overwritten, because this check sits in the else
            // branch.
            if ((strEditText.startsWith(" ")) || (strEditText.endsWith(" "))) {
                editTextName.setError("형식이 올바르지 않습니다.");
            }
        }
    }

    private void checkBirthDate(Editable value) {
        boolean bValid;

        Pattern basicEmailPattern = Pattern.compile("^(19|20\\d\\d)(0[1-9]|1[012])(0[1-9]|[12][0-9]|[3][012])$");
        Matcher basicEmailFormatMatch = basicEmailPattern.matcher(value.toString());
        bValid = basicEmailFormatMatch.matches();

        if (bValid) {
            editTextBirthDate.setError(null);
        }
        else {
            editTextBirthDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");
        }
    }

    private void checkBirthDate(CharSequence value, int before) {
        String strEditText = value.toString();
        int editTextLength = strEditText.length();

        boolean bValid = false;

        // Anything other than eight characters stays invalid, so partial input keeps showing the
        // error while typing.
        if (editTextLength == 8) {
            // get year, month, day
            int intYear = formatAdapter.stringToInteger(strEditText.substring(0, 4));
            int intMonth = formatAdapter.stringToInteger(strEditText.substring(4, 6));
            int intDay = formatAdapter.stringToInteger(strEditText.substring(6, 8));

            // true if it's formatted
            bValid = true;

            // year
            int currentYear = formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1));
            // The upper bound is the integer parsed from utilAdapter.getCurrentDate(1).
            if(intYear < 1900 || intYear > (currentYear)) {
                bValid = false;
                UserDefine.LOG_TEST("bValid : " + bValid);
            }

            // month
            if(intMonth == 0 || intMonth > 12) {
                bValid = false;
                UserDefine.LOG_TEST("bValid : " + bValid);
            }

            // day
            Calendar calendar = Calendar.getInstance();
            // Setting the first of the month before getActualMaximum yields that month's length,
            // with the month shifted down by one because Calendar months start at zero; for
            // February of a leap year it returns 29, so day 29 passes, and for other Februaries
            // 28, so day 29 fails.
            calendar.set(
                    Integer.parseInt(strEditText.substring(0, 4)),
                    Integer.parseInt(strEditText.substring(4, 6)) - 1,
                    1
            );
            int[] dayMax = {
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            };

            if(intDay == 0 || intDay > dayMax[0]) {
                bValid = false;
                UserDefine.LOG_TEST("bValid : " + bValid);
            }

            // compare to current date
            int intBirthDate = formatAdapter.stringToInteger(strEditText);
            // Comparing the whole value as a number orders eight-digit year-month-day strings
            // correctly, since a later day always forms a larger number, provided
            // getCurrentDate(0) yields the same digit form.
            int intCurrentDate = formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0));

            if (intBirthDate > intCurrentDate) {
                bValid = false;
                UserDefine.LOG_TEST("bValid : " + bValid);
            }
            else {
                // hide soft keyboard
                InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden whenever the value is not in the future, even if an
                // earlier year, month or day check has already failed.
                inputMethodManager.hideSoftInputFromWindow(editTextBirthDate.getWindowToken(),0);
            }
        }

        if(!bValid) {
            editTextBirthDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");
        }
        else{
            editTextBirthDate.setError(null);
        }
    }

    /**
     * 1) 4자리 이상인지
     */
    private void checkPassword(CharSequence value, int before) {
        String strEditText = value.toString();

        // A deleting or replacing edit (before not 0) clears the error even below four characters;
        // onConfirmClick passes 0, so the length rule is enforced there.
        boolean bValid = (strEditText.length() >= 4) || (before != 0);

        if (!bValid) {
            editTextPassword.setError("4자리 이상으로 설정해 주시기 바랍니다.");
        }
        else {
            editTextPassword.setError(null);
        }

        // password 길이 값과 passwordValidate 길이 값이 일치하다면 야매로 체크해보기
        boolean confirmPasswordValidate = strEditText.length() == editTextPasswordValidate.getText().length();
        if (confirmPasswordValidate) {
            // recalc
            checkPasswordValidate(editTextPasswordValidate.getText());
        }

    }

    private void checkPasswordValidate(CharSequence value) {
        String strPassword = editTextPassword.getText().toString();

        // Exact, case-sensitive equality with the password field's current text; two empty fields
        // count as matching.
        boolean bValid = value.toString().equals(strPassword);

        if (!bValid) {
            editTextPasswordValidate.setError("비밀번호와 일치하지 않습니다.");
        }
        else {
            editTextPasswordValidate.setError(null);
        }
    }

}
