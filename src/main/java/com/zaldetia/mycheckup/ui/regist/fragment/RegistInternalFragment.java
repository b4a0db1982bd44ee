/*
 * Drives the internal registration step: a certification dialog is started for a result, and an
 * accepted result replaces the identity fields, fills the text views and swaps the information
 * panel for the scroll view holding the form. Two text watchers check the password and its
 * confirmation as the user types. The confirm button re-runs both checks and reads each field's
 * error state as the pass/fail signal. Only when neither field has an error does it pack phone,
 * name, birth date, gender code and password into a ConfirmData and hand it to the parent
 * activity, which setParentView must have supplied beforehand.
 */
package com.zaldetia.mycheckup.ui.regist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.regist.dialog.CertificateDialog;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RegistInternalFragment extends MCFragment
{
    //region Variable
    private final String EXTRA_KEY_RESULT = "result";
    /**
     * Keys read from the certification dialog's result Intent in onActivityResult; the value under
     * EXTRA_KEY_RESULT must be y or Y for these to be read.
     */
    private final String EXTRA_KEY_PHONE_NUMBER = "phone_number";
    private final String EXTRA_KEY_NAME = "name";
    private final String EXTRA_KEY_BIRTH_DATE = "birth_date";
    private final String EXTRA_KEY_GENDER = "gender";

    /**
     * Receives the ConfirmData in onConfirmClick; it stays null until setParentView is called.
     */
    private RegistVersion2Activity registVersion2Activity;

    @BindView(R.id.scrollViewForRegistInternalFragment)
    ScrollView scrollView;
    @BindView(R.id.relativeLayoutInformationForRegistInternalFragment)
    RelativeLayout relativeLayoutInformation;
    @BindView(R.id.textViewPhoneNumberForRegistInternalFragment)
    TextView textViewPhone;
    @BindView(R.id.textViewNameForRegistInternalFragment)
    TextView textViewName;
    @BindView(R.id.textViewBirthDateForRegistInternalFragment)
    TextView textViewBirthDate;
    @BindView(R.id.textViewGenderForRegistInternalFragment)
    TextView textViewGender;
    @BindView(R.id.editTextPasswordForRegistInternalFragment)
    CustomHideHintEditText editTextPassword;
    @BindView(R.id.editTextPasswordValidateForRegistInternalFragment)
    CustomHideHintEditText editTextPasswordValidate;

    /**
     * Identity values sent on confirm; they keep these initial values until an accepted
     * certification result overwrites them in onActivityResult.
     */
    private String strPhoneNumber = "01012345678";
    private String strBirthDate = "19900101";
    private String strName = "홍길동";
    private String strGender = "0";
    /**
     * Gender parsed from the certification result; 0 is shown as 남성 and sent as code 1, any other
     * value is sent as code 2.
     */
    private int nGenderInteger = 0;
    //endregion

    public RegistInternalFragment()
    {
        super();
    }

    /**
     * Stores the parent activity and returns this fragment so the call can be chained after
     * construction.
     */
    public RegistInternalFragment setParentView(RegistVersion2Activity registVersion2Activity)
    {
        this.registVersion2Activity = registVersion2Activity;

        return this;
    }

    //region Override Function
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_regist_internal, container, false);

        // Binding has to run before the listeners below are attached, since it fills scrollView
        // and both password fields.
        ButterKnife.bind(this, rootView);

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        editTextPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Passes the count of replaced characters, so an edit that removes text (before >
                // 0) does not raise the minimum-length error while typing.
                checkPassword(s, before);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        editTextPasswordValidate.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                checkPasswordValidate(s);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        return rootView;
    }
    //endregion

    //region OnClick Function
    @OnClick(R.id.buttonCertificateForRegistInternalFragment)
    public void onCertificateClick()
    {
        Intent certificateIntent = new Intent(context, CertificateDialog.class);

        // 8911 is the request code onActivityResult checks to recognise this dialog's reply.
        startActivityForResult(certificateIntent, 8911);
    }

    @OnClick(R.id.buttonConfirmForRegistInternalFragment)
    public void onConfirmClick()
    {
        // Passing 0 as the replaced count forces the minimum-length rule that typing edits can
        // skip; the error left on the field is then read back as the result.
        checkPassword(editTextPassword.getText(), 0);
        if (editTextPassword.getError() != null)
        {
            editTextPassword.requestFocus();

            return;
        }

        // The confirmation is checked only after the password passes, so at most one field takes
        // focus per click.
        checkPasswordValidate(editTextPasswordValidate.getText());
        if (editTextPasswordValidate.getError() != null)
        {
            editTextPasswordValidate.requestFocus();

            return;
        }

        // This local shadows the strGender field, so the code sent is derived from nGenderInteger
        // here: 0 gives intToString(1), any other value gives intToString(2).
        String strGender = "";
        if (nGenderInteger == 0)//남자
        {
            strGender = formatAdapter.intToString(1);
        }
        else
        {
            strGender = formatAdapter.intToString(2);
        }
        RegistVersion2Activity.ConfirmData confirmData = new RegistVersion2Activity.ConfirmData(strPhoneNumber, strName, strBirthDate, strGender, editTextPassword.getText().toString());

        registVersion2Activity.confirmToServer(confirmData);
    }
    //endregion

    //region Other Function
    private void checkPassword(CharSequence charSequence, int nBeforeLength)
    {
        String strPassword = charSequence.toString();

        boolean bFlag = true;

        // Example: typing a third character gives length 3 with before 0, so the error is set;
        // deleting from 4 characters to 3 gives before 1, so the error is cleared although the
        // text is short.
        if (strPassword.length() < 4 && nBeforeLength == 0)
        {
            bFlag = false;
        }

        if (bFlag == false)
        {
            editTextPassword.setError("4자리 이상으로 설정해 주시기 바랍니다.");
        }
        else
        {
            editTextPassword.setError(null);
        }

        // When both fields have the same length the confirmation is re-checked, so editing the
        // first field also updates the confirmation's error.
        if (strPassword.length() == editTextPasswordValidate.getText().length())
        {
            checkPasswordValidate(editTextPasswordValidate.getText());
        }
    }

    private void checkPasswordValidate(CharSequence charSequence)
    {
        // Compares against the password field's current text, not the text passed in, so the call
        // from checkPassword checks the confirmation field against the password.
        String strPassword = editTextPassword.getText().toString();
        String strPasswordValidate = charSequence.toString();

        // Two empty fields count as a match and clear the error.
        if (strPasswordValidate.equals(strPassword) == false)
        {
            editTextPasswordValidate.setError("비밀번호와 일치하지 않습니다.");
        }
        else
        {
            editTextPasswordValidate.setError(null);
        }
    }
    //endregion

    //region Core Function
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Replies with another request code, or a result code other than 1000, are ignored and
        // leave the earlier identity values in place.
        if (requestCode == 8911 && resultCode == 1000)
        {
            try
            {
                // A missing extras bundle or a missing result string throws here and is caught
                // below, so nothing on screen changes.
                String strResult = data.getExtras().getString(EXTRA_KEY_RESULT);
                // Lowercasing accepts both y and Y; any other value shows the failure toast
                // instead.
                strResult = strResult.toLowerCase();

                if (strResult.equals("y") == true)
                {
                    strPhoneNumber = data.getExtras().getString(EXTRA_KEY_PHONE_NUMBER);
                    strBirthDate = data.getExtras().getString(EXTRA_KEY_BIRTH_DATE);
                    strName = data.getExtras().getString(EXTRA_KEY_NAME);
                    strGender = data.getExtras().getString(EXTRA_KEY_GENDER);
                    // The strings above are assigned one by one, so an exception from this parse
                    // leaves them updated while the text views keep their old text.
                    nGenderInteger = formatAdapter.stringToInteger(strGender);

                    textViewPhone.setText(strPhoneNumber);
                    textViewName.setText(strName);
                    textViewBirthDate.setText(strBirthDate);

                    // Values other than 0 and 1 leave the gender text as it was.
                    if (nGenderInteger == 0)
                    {
                        textViewGender.setText("남성");
                    }
                    else if (nGenderInteger == 1)
                    {
                        textViewGender.setText("여성");
                    }

                    // The information panel is hidden and the form shown only after the text views
                    // have been filled.
                    relativeLayoutInformation.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                else
                {
                    application.showToast("본인인증에 실패하였습니다.\n다시 시도해 주세요.", true);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    //endregion
}
