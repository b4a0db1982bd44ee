/*
 * Collects a reservation request for one event. The event arrives as a Serializable intent extra,
 * and the user fills in the date, AM/PM, name, birth date, phone, gender, email and memo. Each
 * edit field is re-validated on every keystroke by its check method, which sets or clears that
 * field's error. The request button re-runs all checks in order, shows a summary for confirmation,
 * and on confirmation posts the form through HttpAsyncAdapter, whose handler reads the outcome
 * from the shared hashMapBundle. The gender text and code live in two fields that the radio group
 * listener updates.
 */
package com.zaldetia.mycheckup.ui.service.event.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.service.event.object.EventItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;

// 이벤트 예약.
public class EventDetailReserveDialog extends MCActivity
{
    @BindView(R.id.textViewProductForEventDetailReserveDialog)              TextView                        textViewProduct;            // 검진항목.
    @BindView(R.id.editTextRequestDateForEventDetailReserveDialog)          CustomHideHintEditText          editTextRequestDate;        // 검진요청일자.
    /**
     * Works as a toggle rather than an input: each click flips its text between 오전 and 오후, and
     * getRequestTime turns that text into the value sent.
     */
    @BindView(R.id.textViewRequestTimeForEventDetailReserveDialog)          TextView                        textViewRequestTime;        // 검진요청시간.
    @BindView(R.id.editTextNameForEventDetailReserveDialog)                 CustomHideHintEditText          editTextName;               // 이름.
    @BindView(R.id.editTextBirthDateForEventDetailReserveDialog)            CustomHideHintEditText          editTextBirthDate;          // 생년월일.
    @BindView(R.id.editTextPhoneNumberForEventDetailReserveDialog)          CustomHideHintEditText          editTextPhoneNumber;        // 전화번호.
    @BindView(R.id.radioGroupGenderForEventDetailReserveDialog)             RadioGroup                      radioGroupGender;           // 성별 그룹
    @BindView(R.id.editTextEmailForEventDetailReserveDialog)                CustomHideHintEditText          editTextEmail;              // 이메일 주소.
    @BindView(R.id.editTextMemoForEventDetailReserveDialog)                 CustomHideHintEditText          editTextMemo;               // 메모.

    /**
     * Holds the display text used in the confirmation summary, while strGenderCode holds the value
     * sent as gender; every assignment sets both together.
     */
    private String          strGender;                  // 성별표시용
    private String          strGenderCode;          // 성별 코드

    /**
     * Set once in onCreate from the intent extra; its strTitle fills the product label and its
     * strIdentifier is sent as event_identifier.
     */
    private EventItem        eventItem = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_event_detail_reserve);
        ButterKnife.bind(this);

        // Without the EventItem extra the screen cannot build its request, so it shows a toast,
        // closes, and returns before any view setup that would dereference eventItem.
        if(getIntent() != null && getIntent().getSerializableExtra("EventItem") != null)
        {
            eventItem  = ((EventItem) getIntent().getSerializableExtra("EventItem"));
        }
        else
        {
            application.showToast("잘못된 접근 입니다.", true);
            onBackPressed();
            return;
        }

        // 타이틀 내용 가져오기.
        textViewProduct.setText(eventItem.strTitle);
        // Starts with the same female pair that the radio listener sets for the female button, so
        // a submission that never touches the radio group still carries a gender.
        strGender          = "여성";
        strGenderCode      = formatAdapter.intToString(2);

        textViewRequestTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any text other than 오전 becomes 오전, so the label alternates between the two
                // values on each click.
                if(textViewRequestTime.getText().equals("오전"))
                    textViewRequestTime.setText("오후");
                else
                    textViewRequestTime.setText("오전");
            }
        });

        // Each watcher passes the count of replaced characters as nBefore. Typing adds characters
        // with before = 0, so the partial year and month checks run while typing. A deletion
        // shortens the text to a length other than 8, which shows the generic error until the
        // field again holds 8 characters.
        editTextRequestDate.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){ checkRequestDate(s, before); }
        });

        editTextName.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){ checkName(s); }
        });

        editTextBirthDate.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){ checkBirthDate(s, before); }
        });

        editTextPhoneNumber.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){ checkPhoneNumber(s, before); }
        });

        editTextEmail.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count){ checkEmail(s); }
        });

        // The female button maps to intToString(2); every other checked id, including -1 when the
        // group is cleared, maps to male and intToString(1).
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if(checkedId == R.id.radioButtonFemaleForEventDetailReserveDialog)
                {
                    strGender          = "여성";
                    strGenderCode      = formatAdapter.intToString(2);
                }
                else
                {
                    strGender          = "남성";
                    strGenderCode      = formatAdapter.intToString(1);
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // finish comes before overridePendingTransition so the slide animation applies to this
        // activity's exit; the back button, the cancel button and a successful request all close
        // through here.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.buttonBackForEventDetailReserveDialog)
    public void onBackClicked() { onBackPressed(); }

    @OnClick(R.id.buttonCancelForEventDetailReserveDialog)
    public void onCancelClicked()
    {
        onBackPressed();
    }

    @OnClick(R.id.buttonRequestForEventDetailReserveDialog)
    public void onRequestClicked()
    {
        // Every field is re-checked; a complete date gets before = 0 for the full check and any
        // other length gets before = 1 so it is reported as an error. Each check sets or clears
        // its own error, and the first field with an error takes focus and stops the submission.
        checkRequestDate(editTextRequestDate.getText(), editTextRequestDate.getText().length() == 8 ? 0 : 1);
        if(editTextRequestDate.getError() != null)
        {
            editTextRequestDate.requestFocus();
            return;
        }

        checkName(editTextName.getText());
        if(editTextName.getError() != null)
        {
            editTextName.requestFocus();
            return;
        }

        checkBirthDate(editTextBirthDate.getText(), editTextBirthDate.getText().length() == 8 ? 0 : 1);
        if(editTextBirthDate.getError() != null)
        {
            editTextBirthDate.requestFocus();
            return;
        }

        // Phone is always checked with nBefore = 0, so an 11-character number gets the full
        // pattern match and any other length is an error.
        checkPhoneNumber(editTextPhoneNumber.getText(), 0);
        if(editTextPhoneNumber.getError() != null)
        {
            editTextPhoneNumber.requestFocus();
            return;
        }

        // checkEmail sets an error on empty input, so submission only continues with an address
        // that matches the email pattern.
        checkEmail(editTextEmail.getText());
        if(editTextEmail.getError() != null)
        {
            editTextEmail.requestFocus();
            return;
        }

        // Builds the confirmation text with one labelled value per line; the email and memo lines
        // are added only when those fields are non-empty.
        StringBuilder stringBuilder     = new StringBuilder("");
        stringBuilder.append("\n");
        stringBuilder.append("검진항목 : ");
        stringBuilder.append(textViewProduct.getText());
        stringBuilder.append("\n");
        stringBuilder.append("검진요청일 : ");
        // The eight-digit date is shown through formatAdapter.getDateFormatKorean here, while the
        // unformatted text is what gets sent.
        stringBuilder.append(formatAdapter.getDateFormatKorean(editTextRequestDate.getText().toString()));
        stringBuilder.append(" ");
        stringBuilder.append(textViewRequestTime.getText().toString());
        stringBuilder.append("\n");
        stringBuilder.append("이름 : ");
        stringBuilder.append(editTextName.getText().toString());
        stringBuilder.append("\n");
        stringBuilder.append("생년월일 : ");
        stringBuilder.append(editTextBirthDate.getText().toString());
        stringBuilder.append("\n");
        stringBuilder.append("전화번호 : ");
        stringBuilder.append(editTextPhoneNumber.getText().toString());
        stringBuilder.append("\n");
        stringBuilder.append("성별 : ");
        stringBuilder.append(strGender);

        if(editTextEmail.getText().length() > 0)
        {
            stringBuilder.append("\n");
            stringBuilder.append("전자우편 : ");
            stringBuilder.append(editTextEmail.getText().toString());
        }

        if(editTextMemo.getText().length() > 0)
        {
            stringBuilder.append("\n");
            stringBuilder.append("메모 : ");
            stringBuilder.append(editTextMemo.getText().toString());
        }


        AlertDialog.Builder builderRequest = new AlertDialog.Builder(context);
        builderRequest.setTitle("입력정보 확인")
                .setMessage(stringBuilder.toString())
                .setCancelable(false)
                .setNegativeButton("취소.", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        application.showToast("다시 입력해 주세요.", true);
                    }
                })
                .setPositiveButton("상담요청.", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) { startRequestReserve(); }
                });
        AlertDialog alertDialogRequest = builderRequest.create();
        alertDialogRequest.show();
    }

    // 이벤트 예약 요청.
    private void startRequestReserve()
    {
        // The handler and a fresh hashMapBundle are both assigned before HttpAsyncAdapter is
        // constructed, because both are passed to it. handleMessage then reads the key result from
        // that same map and treats a value above zero as accepted.
        handler         = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if(formatAdapter.getIntFromObject(hashMapBundle.get("result")) > 0 )
                {
                    application.showToast("검진 상담 신청이 접수되었습니다.", true);
                    // Result code 9090 is set before closing so the launching activity receives
                    // it; on failure the screen stays open with the entered data.
                    setResult(9090);
                    onBackPressed();
                }
                else
                {
                    application.showToast("검진 상담 신청에 실패하였습니다.\n잠시후 다시 시도해 주세요.", true);
                }
            }
        };

        // request_time is 0 or 1 from getRequestTime and gender is strGenderCode; an empty memo is
        // sent as an empty string.
        FormBody requestBody            = new FormBody.Builder()
                .add("event_identifier",        eventItem.strIdentifier)
                .add("customer_identifier",     application.customer.strCustomerIdentifier)
                .add("request_date",            editTextRequestDate.getText().toString())
                .add("request_time",            getRequestTime())
                .add("name",                    editTextName.getText().toString())
                .add("birth_date",              editTextBirthDate.getText().toString())
                .add("phone_number",            editTextPhoneNumber.getText().toString())
                .add("gender",                  strGenderCode)
                .add("email",                   editTextEmail.getText().toString())
                .add("memo",                    editTextMemo.getText().toString())
                .build();

        Request request                 = new Request.Builder()
                .url(UserDefine.SERVER_EVENT_URL()+"insertReservation.do")
                .post(requestBody)
                .build();

        hashMapBundle                   = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
    }

    /**
     * Percent-encodes str as UTF-8 with URLEncoder, turning spaces into +. If the charset were
     * unsupported it would print the stack trace and return str unchanged.
     */
    private String getEncodedString(String str)
    {
        try
        {
            return URLEncoder.encode(str, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Exactly 오전 yields 0 and any other label text yields 1.
     */
    private String getRequestTime()
    {
        if(textViewRequestTime.getText().equals("오전"))
            return "0";

        return "1";
    }

    // 요청일자 정상여부 확인.
    private void checkRequestDate(CharSequence strCharSequence, int nBefore)
    {
        // Validates a yyyyMMdd request date in stages, each run only when nBefore is 0: the year
        // at 4 characters, the month and year-month at 6, and the full date at 8. Any other length
        // is an error. strError starts as the format message and is replaced by the past-date
        // message when a comparison with utilAdapter.getCurrentDate fails.
        String strString        = strCharSequence.toString();
        boolean isOK            = true;
        String strError         = "형식이 올바르지 않습니다.\n(ex. 20170101)";

        if((strString.length() == 4) && (nBefore == 0) )        // 년도 확인.
        {
            // The four typed digits are compared numerically with the value of getCurrentDate(1),
            // and a smaller year is rejected as being in the past.
            if(formatAdapter.stringToInteger(strString) < formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1)))
            {
                isOK        = false;
                strError    = "과거의 날짜는 입력하실수 없습니다.";
            }
        }
        else if((strString.length() == 6) && (nBefore == 0) )   // 달 확인.
        {
            // Example 201713: month 13 fails the range test and shows the format message; 201700
            // fails the same way because month 0 is excluded.
            int nMonth     = Integer.parseInt(strString.substring(4,6));

            if(nMonth == 0 || nMonth > 12)
                isOK        = false;
            else
            {
                // The typed year-month is compared as an integer with the first six characters of
                // getCurrentDate(0).
                if(formatAdapter.stringToInteger(strString) < formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0).substring(0,6)))
                {
                    isOK        = false;
                    strError    = "과거의 날짜는 입력하실수 없습니다.";
                }
            }
        }
        else if((strString.length() == 8) && (nBefore == 0) )   // 일자 확인
        {
            Calendar calendar   = Calendar.getInstance();
            // Day 1 is used so the calendar stays in the typed month; a larger day such as 30 in
            // February would roll into March and report March's length. For 20170230 the month is
            // February 2017, the maximum is 28, and day 30 fails.
            calendar.set(Integer.parseInt(strString.substring(0,4)), Integer.parseInt(strString.substring(4,6)) - 1, 1);

            int nDate           = Integer.parseInt(strString.substring(6,8));

            int nMonth          = Integer.parseInt(strString.substring(4,6));

            if(nMonth == 0 || nMonth > 12 || nDate == 0 || nDate > calendar.getActualMaximum(Calendar.DATE))
                isOK        = false;

            // This comparison runs even when the format test above failed. A date on or after
            // getCurrentDate(0) hides the soft keyboard, and an earlier one switches the message
            // to the past-date text.
            if(formatAdapter.stringToInteger(strString) >= formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0)))
            {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextRequestDate.getWindowToken(), 0);
            }
            else
            {
                isOK        = false;
                strError    = "과거의 날짜는 입력하실수 없습니다.";
            }
        }
        else if(strString.length() != 8)
        {
            // Reached for lengths other than 4, 6 and 8, and for 4 or 6 with a nonzero nBefore. An
            // 8-character value with a nonzero nBefore matches no branch, so its error is cleared.
            UserDefine.LOG_TEST(strString.length() + "/" + strString);
            isOK            = false;
        }

        if(!isOK)
            editTextRequestDate.setError(strError);
        else
            editTextRequestDate.setError(null);
    }

    // 이름 정상여부 확인.
    private void checkName(CharSequence strCharSequence)
    {
        // Only the length is checked: any two or more characters pass, spaces included.
        String strString        = strCharSequence.toString();
        boolean isOK            = (strString.length() >= 2);

        if(!isOK)
            editTextName.setError("두글자 이상 입력해 주세요.");
        else
            editTextName.setError(null);
    }

    // 생년월일 정상여부 확인.
    private void checkBirthDate(CharSequence strCharSequence, int nBefore)
    {
        // Uses the same staged scheme as checkRequestDate, with different bounds. Years must lie
        // between 1900 and the value of getCurrentDate(1), and the full date must not be after
        // getCurrentDate(0). Every failure shows the single format message.
        String strString        = strCharSequence.toString();
        boolean isOK            = true;

        if((strString.length() == 4) && (nBefore == 0) )
        {
            if( formatAdapter.stringToInteger(strString) < 1900 || formatAdapter.stringToInteger(strString) > formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1)))
                isOK        = false;
        }
        else if(strString.length() == 6 && nBefore == 0)
        {
            int nMonth      = Integer.parseInt(strString.substring(4,6));

            if(nMonth == 0 || nMonth > 12)
                isOK        = false;
        }
        else if(strString.length() == 8 && nBefore == 0)
        {
            Calendar calendar   = Calendar.getInstance();
            calendar.set(Integer.parseInt(strString.substring(0,4)), Integer.parseInt(strString.substring(4,6)) - 1, 1);

            int nDate           = Integer.parseInt(strString.substring(6,8));

            int nMonth          = Integer.parseInt(strString.substring(4,6));

            // Example 19800230: year 1980 passes and February 1980 has 29 days, so day 30 fails;
            // 18991231 fails on the 1900 bound.
            if(Integer.parseInt(strString.substring(0,4)) < 1900 || nMonth == 0 || nMonth > 12 || nDate == 0 || nDate > calendar.getActualMaximum(Calendar.DATE))
                isOK        = false;

            // A birth date on or before the current date hides the keyboard even if the format
            // test above failed; a date after it is rejected.
            if(formatAdapter.stringToInteger(strString) <= formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0)))
            {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextBirthDate.getWindowToken(), 0);
            }
            else
                isOK        = false;
        }
        else if(strString.length() != 8)
        {
            UserDefine.LOG_TEST(strString.length() + "/" + strString);
            isOK            = false;
        }

        if(!isOK)
            editTextBirthDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");
        else
            editTextBirthDate.setError(null);
    }

    // 전화번호 정상여부 확인.
    private void checkPhoneNumber(CharSequence strCharSequence, int nBefore)
    {
        // Only an 11-character value reached with nBefore 0 is matched against the pattern. An
        // 11-character edit that replaced characters clears the error without a match, and any
        // other length is an error.
        String strString        = strCharSequence.toString();
        boolean isOK            = true;

        if( (strString.length() == 11) && (nBefore == 0) )
        {
            // Example 01012345678: the prefix is 010, the greedy middle group takes 1234, and 5678
            // fills the last four digits, so it matches. The pattern runs on the field's current
            // text rather than on the argument.
            Pattern pattern = Pattern.compile("^(010|011|016|017|018|019)-?\\d{3,4}-?\\d{4}$");
            Matcher matcher = pattern.matcher(editTextPhoneNumber.getText().toString());
            isOK            = matcher.matches();
        }
        else if(strString.length() != 11)
            isOK            = false;

        if(!isOK)
            editTextPhoneNumber.setError("형식이 올바르지 않습니다.");
        else
            editTextPhoneNumber.setError(null);
    }

    // 이메일 정상여부 확인.
    private void checkEmail(CharSequence strCharSequence)
    {
        // Empty input is an error, so an address is required; otherwise the platform's
        // Patterns.EMAIL_ADDRESS must match the whole string.
        String strString        = strCharSequence.toString();
        boolean isOK            = true;

        if( strString.length() == 0 )
        {
            isOK        = false;
            editTextEmail.setError("전자우편을 입력해 주세요.");
        }
        else
        {
            isOK = Patterns.EMAIL_ADDRESS.matcher(strString).matches();
            if(!isOK)
                editTextEmail.setError("전자우편의 형식이 잘못 되었습니다.");
            else
                editTextEmail.setError(null);
        }
    }
}
