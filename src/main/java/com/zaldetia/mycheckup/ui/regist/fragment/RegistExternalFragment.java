/*
 * Collects phone number, country code, name, birth date, gender and password for registration,
 * marking bad fields with inline errors as the user types. Each text field's TextWatcher calls a
 * check method that sets or clears that field's error, and onConfirmClick reruns the same checks
 * in form order, stopping at the first field with an error. After the IMEI request answers, a
 * non-cancelable dialog echoes the input, and accepting it hands a ConfirmData to the parent
 * activity set through setParentView. Gender label and code live in fields updated by the radio
 * group and read when the data is built.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.custom.CustomListDialog;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;

import java.util.Calendar;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RegistExternalFragment extends MCFragment {

    public static final String INTENT_KEY_CODE = "code";

    @BindView(R.id.scrollViewForRegistExternalFragment) ScrollView scrollView;
    @BindView(R.id.textViewCountryCodeForRegistExternalFragment) TextView textViewCountryCode;
    @BindView(R.id.editTextPhoneForRegistExternalFragment) CustomHideHintEditText editTextPhone;
    @BindView(R.id.editTextNameForRegistExternalFragment) CustomHideHintEditText editTextName;
    @BindView(R.id.editTextBirthDateForRegistExternalFragment) CustomHideHintEditText editTextBirthDate;
    @BindView(R.id.radioGroupGenderForRegistExternalFragment) RadioGroup radioGroupGender;
    @BindView(R.id.editTextPasswordForRegistExternalFragment) CustomHideHintEditText editTextPassword;
    @BindView(R.id.editTextPasswordValidateForRegistExternalFragment) CustomHideHintEditText editTextPasswordValidate;

    private String strGender;
    private String strGenderCode;
    /**
     * Set once any country is chosen and never cleared, so a later pick only changes the text;
     * validated confirmation refuses to go on while it is false.
     */
    private boolean bSelectCountryCode = false;

    private RegistVersion2Activity registVersion2Activity;

    /**
     * Must be called before the user confirms, since the accept button calls confirmToServer on
     * this reference; returns this so it can be chained after construction.
     */
    public RegistExternalFragment setParentView(RegistVersion2Activity registVersion2Activity) {

        this.registVersion2Activity = registVersion2Activity;

        return this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_regist_external, container, false);

        // Binding fills the @BindView fields, so it has to precede the over-scroll setup and
        // listener registration below, which would otherwise hit null views.
        ButterKnife.bind(this, v);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // The default matches the female branch of the radio listener, so label and code are set
        // even if the group never fires a change.
        strGender = "여성"; strGenderCode = formatAdapter.intToString(2);

        // The watchers pass onTextChanged's before count to the checks; before is 0 when
        // characters were only inserted, which is when the birth date and password length rules
        // apply.
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { checkPhoneNumber(s); }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { checkName(s); }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        editTextBirthDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkBirthDate(s, before);

            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { checkPassword(s, before); }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        editTextPasswordValidate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkPasswordValidate(s);

            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Any other id, including -1 when the group is cleared, falls to the male label
                // with code 1.
                if (i == R.id.radioButtonFemaleForRegistExternalFragment) {

                    strGender = "여성";    strGenderCode = formatAdapter.intToString(2);

                } else {

                    strGender = "남성";    strGenderCode = formatAdapter.intToString(1);

                }

            }
        });

        return v;
    }

    @OnClick(R.id.textViewCountryCodeForRegistExternalFragment)
    public void onSelectCountryCodeClick(){

        final CustomListDialog customListDialog = new CustomListDialog(context);

        customListDialog.setTitle("국가코드 선택").setImageButtonCancelGone().setCancelableCustom(false).setCountryCodeList(application.getCountryCode()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                customListDialog.dismiss();

                // Each adapter item is a List; its element at index 1 becomes the visible country
                // code and later the prefix of the phone number.
                textViewCountryCode.setText((CharSequence) ((List<Object>) adapterView.getAdapter().getItem(i)).get(1));

                bSelectCountryCode = true;

            }
        }).show();

    }

    @OnClick(R.id.buttonConfirmForRegistExternalFragment)
    public void onConfirmClick(){

        // Input is checked and confirmed once the IMEI request answers through this handler
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                // Validation is skipped for the test number and outside release mode
                if (!editTextPhone.getText().toString().equals("01012345678") && Application.bReleaseMode){

                    // Checks run country code, phone, birth date, name, password, then
                    // confirmation; the first failure focuses that field and returns without
                    // showing the dialog.
                    if (!bSelectCountryCode) {

                        application.showToast("국가코드를 선택해 주세요.", true);

                        return;

                    }

                    checkPhoneNumber(editTextPhone.getText());

                    if (editTextPhone.getError() != null) {

                        editTextPhone.requestFocus();    return;

                    }

                    // A full date gets before = 0 so its checks run as if it had just been typed;
                    // any other length gets before = 1 so it is reported as an error.
                    checkBirthDate(editTextBirthDate.getText(), editTextBirthDate.getText().length() == 8 ? 0 : 1);

                    if (editTextBirthDate.getError() != null) {

                        editTextBirthDate.requestFocus();    return;

                    }

                    checkName(editTextName.getText());

                    if (editTextName.getError() != null) {

                        editTextName.requestFocus();    return;

                    }

                    checkPassword(editTextPassword.getText(), 0);

                    if (editTextPassword.getError() != null) {

                        editTextPassword.requestFocus();    return;

                    }

                    checkPasswordValidate(editTextPasswordValidate.getText());

                    if (editTextPasswordValidate.getError() != null) {

                        editTextPasswordValidate.requestFocus();    return;

                    }

                }

                // The number sent is the country code text, a hyphen and the phone text, e.g. "82"
                // and "1000000000" give "82-1000000000".
                final String strPhoneNumber = textViewCountryCode.getText().toString() + "-" + editTextPhone.getText().toString();
                final String strBirthDate = editTextBirthDate.getText().toString();
                // Only space characters are removed, after the length check, so a name typed as "a
                // b" passes with 3 characters and is sent as "ab".
                final String strName = editTextName.getText().toString().replaceAll(" ","");
                final String gender = strGender;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Declining shows a toast and moves focus to the birth date field; nothing is sent
                // and the fields keep their text.
                builder.setTitle("입력정보 확인").setMessage("입력하신 전화번호 / 이름 / 생년월일 / 성별은 "+ strPhoneNumber + " / " + strName + " / " + strBirthDate + " / " + gender + " 입니다.").setCancelable(false).setNegativeButton("아닙니다.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        application.showToast("다시 입력해 주세요.", true);

                        editTextBirthDate.requestFocus();

                    }
                }).setPositiveButton("맞습니다.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // strGenderCode and the password are read when the button is pressed, not
                        // when the dialog was built, unlike the captured final values.
                        RegistVersion2Activity.ConfirmData confirmData = new RegistVersion2Activity.ConfirmData(strPhoneNumber, strName, strBirthDate, strGenderCode, editTextPassword.getText().toString());

                        registVersion2Activity.confirmToServer(confirmData);

                    }
                });
                builder.create().show();

            }
        };

        // Each press overwrites the inherited handler field with a new handler; handleMessage
        // ignores the message contents and reads only the current field values.
        application.getIMEI(handler);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only length is checked: fewer than 8 characters is an error, any content of 8 or more clears
     * it.
     */
    private void checkPhoneNumber(CharSequence s) {

        boolean isPhoneNumber = true;

        if (s.toString().length() < 8){

            isPhoneNumber = false;

        }

        if (!isPhoneNumber){

            editTextPhone.setError("전화번호 길이를 확인해 주세요.");

        } else {

            editTextPhone.setError(null);

        }

    }

    /**
     * Counts raw characters, spaces included; fewer than 2 is an error.
     */
    private void checkName(CharSequence s) {

        boolean isName = true;

        if (s.toString().length() < 2){

            isName = false;

        }

        if (!isName){

            editTextName.setError("두글자 이상 입렵해 주세요.");

        } else {

            editTextName.setError(null);

        }

    }

    /**
     * Validates the date in stages as digits are typed, keyed on the current length and on before,
     * the number of characters just replaced; a text that reaches 4, 6 or 8 characters by pure
     * insertion gets the year, month or full-date check, every other length except 8 is an error,
     * and a length of 8 reached by a replacing edit is accepted unchecked.
     */
    private void checkBirthDate(CharSequence s, int before) {

        boolean isDate = true;

        String temp = s.toString();

        if (s.length() == 4 && before == 0){

            // The year must lie from 1900 through the number returned by
            // utilAdapter.getCurrentDate(1), both compared through formatAdapter.stringToInteger.
            if (formatAdapter.stringToInteger(s.toString()) < 1900 || formatAdapter.stringToInteger(s.toString()) > formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1))){

                isDate = false;

            }

        } else if (s.length() == 6 && before == 0) {

            // Characters 4 and 5 are the month; "198013" gives 13 and "198000" gives 0, both
            // errors.
            int temp_month = Integer.parseInt(temp.substring(4, 6));

            if (temp_month == 0 || temp_month > 12) {

                isDate = false;

            }

        } else if (s.length() == 8 && before == 0){

            Calendar calendar = Calendar.getInstance();

            // The calendar is set to day 1 of the typed month so getActualMaximum gives that
            // month's length: "20230229" fails with a maximum of 28, while "20240229" passes with
            // 29.
            calendar.set(Integer.parseInt(temp.substring(0, 4)), Integer.parseInt(temp.substring(4, 6)) - 1, 1);

            int temp_day = Integer.parseInt(temp.substring(6, 8));

            int temp_month = Integer.parseInt(temp.substring(4, 6));

            if (Integer.parseInt(temp.substring(0, 4)) < 1900 || temp_month == 0 || temp_month > 12 || temp_day == 0 || temp_day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {

                isDate = false;

            }

            // The whole eight-digit string is compared as a number with getCurrentDate(0), so any
            // later value is an error; otherwise the soft keyboard is hidden, whatever the checks
            // above decided.
            if (formatAdapter.stringToInteger(s.toString()) > formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0))) {

                isDate = false;

            } else {

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextBirthDate.getWindowToken(), 0);

            }

        } else if (s.length() != 8){

            // Reached for lengths other than 8 that are not an insertion ending at 4 or 6, such as
            // 5 characters or a deletion back to 4; the length and text are logged before the
            // error is set.
            UserDefine.LOG_TEST(s.length() + "/" + s.toString());

            isDate = false;

        }

        if (!isDate){

            editTextBirthDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");

        } else {

            editTextBirthDate.setError(null);

        }

    }

    /**
     * The under-4 rule applies only when before is 0, so a deletion below 4 characters clears the
     * error; confirm passes 0 to enforce it regardless.
     */
    private void checkPassword(CharSequence s, int before) {

        boolean isPassword = true;

        String temp = s.toString();

        if (temp.length() < 4 && before == 0){

            isPassword = false;

        }

        if (!isPassword){

            editTextPassword.setError("4자리 이상으로 설정해 주시기 바랍니다.");

        } else {

            editTextPassword.setError(null);

        }

        // Rechecks the confirmation only when both fields have equal length: changing a matched
        // "1234" to "1235" flags the confirmation, while changing it to "12345" leaves its earlier
        // state until it is checked again.
        if (temp.length() == editTextPasswordValidate.getText().length()){

            checkPasswordValidate(editTextPasswordValidate.getText());

        }

    }

    /**
     * Requires exact string equality with the password field, so an empty confirmation matches
     * only an empty password.
     */
    private void checkPasswordValidate(CharSequence s) {

        boolean isPassword = true;

        String temp = s.toString();

        if (!temp.equals(editTextPassword.getText().toString())){

            //비밀번호 틀림

            isPassword = false;

        }

        if (!isPassword){

            editTextPasswordValidate.setError("비밀번호와 일치하지 않습니다.");

        } else {

            editTextPasswordValidate.setError(null);

        }

    }

}
