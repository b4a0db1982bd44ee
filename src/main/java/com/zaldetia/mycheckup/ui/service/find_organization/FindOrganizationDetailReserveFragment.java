/*
 * Collects a health-checkup consultation request for one organization and posts it to the server.
 * setBaseFragment must run before the view is created, because onCreateView reads the organization
 * title and the first product from the arrays it stores. Text watchers re-run a checker on each
 * edit and show inline errors. The request button runs the same checkers in order, shows a
 * confirmation dialog, and on confirm sends a form through HttpAsyncAdapter. A Handler reads the
 * result back from the shared hashMapBundle and returns to the caller fragment on success.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;

public class FindOrganizationDetailReserveFragment extends MCFragment {
  @BindView(R.id.textViewTitleForFindOrganizationDetailReserveFragment) TextView textViewTitle;
  @BindView(R.id.buttonBackForFindOrganizationDetailReserveFragment) Button buttonBack;
  @BindView(R.id.imageButtonMoveForFindOrganizationDetailReserveFragment) ImageButton imageButtonMove;

  @BindView(R.id.spinnerProductForFindOrganizationDetailReserveFragment) Spinner spinnerProduct;
  @BindView(R.id.editTextRequestDateForFindOrganizationDetailReserveFragment) CustomHideHintEditText editTextRequestDate;
  @BindView(R.id.spinnerRequestTimeForFindOrganizationDetailReserveFragment) Spinner spinnerRequestTime;
  @BindView(R.id.editTextNameForFindOrganizationDetailReserveFragment) CustomHideHintEditText editTextName;
  @BindView(R.id.editTextPhoneNumberForFindOrganizationDetailReserveFragment) CustomHideHintEditText editTextPhoneNumber;
  @BindView(R.id.radioGroupGenderForFindOrganizationDetailReserveFragment) RadioGroup radioGroupGender;
  @BindView(R.id.editTextEmailForFindOrganizationDetailReserveFragment) CustomHideHintEditText editTextEmail;
  @BindView(R.id.editTextMemoForFindOrganizationDetailReserveFragment) CustomHideHintEditText editTextMemo;

  @BindView(R.id.buttonCancelForFindOrganizationDetailReserveFragment) Button buttonCancel;
  @BindView(R.id.buttonRequestForFindOrganizationDetailReserveFragment) Button buttonRequest;

  /**
   * Organization row passed in by the caller; only index 1 is read, as the screen title.
   */
  private String[] aOrganization;
  /**
   * Products offered by the organization: in each inner list, index 0 is the identifier sent to
   * the server and index 1 is the label shown in the spinner. It must hold at least one entry,
   * since onCreateView reads entry 0.
   */
  private ArrayList<ArrayList<String>> aProduct;
  /**
   * Spinner labels built in the same order as aProduct, so spinner position i always maps back to
   * aProduct.get(i).
   */
  private ArrayList<String> listProduct;
  /**
   * Fragment that onBackPressed returns to, after a cancel, back press or successful request.
   */
  private MCFragment mcFragment;

  String strOrganizationIdentifier;
  /**
   * Product identifier for the spinner's current selection. It starts as entry 0 and is updated by
   * the selection listener.
   */
  String strProductIdentifier;

  private String strGender;
  /**
   * Gender code sent in the form: code 2 pairs with the female label, code 1 with the male label.
   */
  private String strGenderCode;

  /**
   * Stores the caller's data and returns this, so it can be chained after construction. It must be
   * called before the view is created.
   */
  public FindOrganizationDetailReserveFragment setBaseFragment(MCFragment mcFragment, String strOrganizationIdentifier, String[] aOrganization, ArrayList<ArrayList<String>> aProduct) {
    this.strOrganizationIdentifier = strOrganizationIdentifier;
    this.aOrganization = aOrganization;
    this.aProduct = aProduct;
    this.mcFragment = mcFragment;
    return this;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    setOnBackPressed();
    ((DrawerNavigationActivity) getActivity()).setDrawerButtonVisible(0);

    View view = inflater.inflate(R.layout.fragment_service_find_organization_detail_reserve, container, false);
    ButterKnife.bind(this, view);

    textViewTitle.setText(aOrganization[1]);
    // Preset to entry 0, which matches the spinner's initial position, so a submit that never
    // fires the selection listener still sends a valid product.
    strProductIdentifier = aProduct.get(0).get(0);
    // Defaults match the female branch of the gender listener, so a form submitted without
    // touching the radio group sends "여성" and code 2.
    strGender = "여성";
    strGenderCode = formatAdapter.intToString(2);

    listProduct = new ArrayList<>();
    for (ArrayList<String> a : aProduct) {
      listProduct.add(a.get(1));
    }
    ArrayAdapter dataAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, listProduct);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerProduct.setAdapter(dataAdapter);

    // Only the selected position (0 or 1) is sent as request_time, not the label text.
    String[] spinnerRequestTimeItem = new String[]{"오전", "오후"};
    ArrayAdapter dataAdapter2= new ArrayAdapter<>(context,  R.layout.support_simple_spinner_dropdown_item, spinnerRequestTimeItem);
    spinnerRequestTime.setAdapter(dataAdapter2);

    spinnerProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes aProduct directly, which relies on listProduct having been built in
        // the same order.
        strProductIdentifier = aProduct.get(i).get(0);
      }
      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {}
    });

    editTextRequestDate.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before is the count of replaced characters, so deletions (before > 0) skip the
        // length-based date checks and fall to the generic branch.
        checkRequestDate(s, before);
      }
      @Override
      public void afterTextChanged(Editable s) {}
    });

    editTextName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkName(s);
      }
      @Override
      public void afterTextChanged(Editable s) {}
    });

    editTextPhoneNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkPhoneNumber(s, before);
      }
      @Override
      public void afterTextChanged(Editable s) {}
    });

    editTextEmail.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkEmail(s);
      }
      @Override
      public void afterTextChanged(Editable s) {}
    });

    // Any checked id other than the female button is treated as male.
    radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioButtonFemaleForFindOrganizationDetailReserveFragment) {
          strGender = "여성";
          strGenderCode = formatAdapter.intToString(2);
        } else {
          strGender = "남성";
          strGenderCode = formatAdapter.intToString(1);
        }
      }
    });

    return view;
  }

  @Override
  public void onBackPressed() {
    // Cancel, the back button and a successful request all end here and return to the stored
    // caller fragment.
    moveFragment(mcFragment, false);
  }

  @OnClick(R.id.buttonBackForFindOrganizationDetailReserveFragment)
  public void onBackClick() {
    onBackPressed();
  }

  @OnClick(R.id.buttonCancelForFindOrganizationDetailReserveFragment)
  public void onCancelClick() {
    onBackPressed();
  }

  @OnClick(R.id.buttonRequestForFindOrganizationDetailReserveFragment)
  public void onRequestClick() {
    // Runs the live-input checkers again with before = 0, in the order date, name, phone, email.
    // It stops at the first field that still has an error and focuses that field.
    checkRequestDate(editTextRequestDate.getText(), 0);
    if (editTextRequestDate.getError() != null){
      editTextRequestDate.requestFocus();
      return;
    }

    checkName(editTextName.getText());
    if (editTextName.getError() != null){
      editTextName.requestFocus();
      return;
    }

    checkPhoneNumber(editTextPhoneNumber.getText(), 0);
    if (editTextPhoneNumber.getError() != null){
      editTextPhoneNumber.requestFocus();
      return;
    }

    checkEmail(editTextEmail.getText());
    if (editTextEmail.getError() != null){
      editTextEmail.requestFocus();
      return;
    }

    // Builds a summary with one line per field. Email and memo lines are added only when they are
    // non-empty.
    StringBuilder message = new StringBuilder("");
    message.append("\n");
    message.append("검진항목 : ");
    message.append(spinnerProduct.getItemAtPosition(spinnerProduct.getSelectedItemPosition()));

    message.append("\n");
    message.append("검진요청일 : ");
    message.append(formatAdapter.getDateFormatKorean(editTextRequestDate.getText().toString()));
    message.append(" ");
    message.append(spinnerRequestTime.getItemAtPosition(spinnerRequestTime.getSelectedItemPosition()));

    message.append("\n");
    message.append("이름 : ");
    message.append(editTextName.getText().toString());

    message.append("\n");
    message.append("전화번호 : ");
    message.append(editTextPhoneNumber.getText().toString());

    message.append("\n");
    message.append("성별 : ");
    message.append(strGender);

    if(editTextEmail.getText().length() > 0){
      message.append("\n");
      message.append("전자우편 : ");
      message.append(editTextEmail.getText().toString());
    }

    if(editTextMemo.getText().length() > 0){
      message.append("\n");
      message.append("메모 : ");
      message.append(editTextMemo.getText().toString());
    }

    // The dialog cannot be dismissed by tapping outside it. Only the positive button sends the
    // request; the negative button just shows a toast and leaves the entered values in place.
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
    alertDialog.setTitle("입력정보 확인")
        .setMessage(message.toString())
        .setCancelable(false)
        .setNegativeButton("취소.", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            application.showToast("다시 입력해 주세요.", true);
          }
        })
        .setPositiveButton("상담요청.", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            startRequestExam();
          }
        });
    AlertDialog alarm = alertDialog.create();
    alarm.show();
  }

  /**
   * Validates a date typed as yyyyMMdd, with checks that depend on how many digits have been
   * typed. With before = 0, as at submit, the 4- and 6-digit branches always leave the field in
   * error, so only an 8-character value can clear it.
   */
  private void checkRequestDate(CharSequence s, int before) {
    boolean isCorrect = true;
    String strError = "형식이 올바르지 않습니다.\n(ex. 20170101)";

    String str = s.toString();
    if (str.length() == 4 && before == 0) {
      isCorrect = false;
      if (formatAdapter.stringToInteger(str) < formatAdapter.stringToInteger((utilAdapter.getCurrentDate(1)))) {
        isCorrect = false;
        strError = "과거의 날짜는 입력하실수 없습니다.";
      }
    } else if (s.length() == 6 && before == 0) {
      int nTemp = Integer.parseInt(str.substring(4, 6));
      isCorrect = false;
      if (nTemp == 0 || nTemp > 12) {
        isCorrect = false;
      } else {
        if (formatAdapter.stringToInteger(str) < formatAdapter.stringToInteger((utilAdapter.getCurrentDate(0).substring(0, 6)))) {
          isCorrect = false;
          strError = "과거의 날짜는 입력하실수 없습니다.";
        }
      }
    } else if (s.length() == 8 && before == 0) {
      Calendar a = Calendar.getInstance();
      // Calendar months are zero-based, so "02" becomes 1. Day 1 is used so that getActualMaximum
      // returns that month's last day. For example, "20170230" gives a maximum of 28, so day 30
      // fails.
      a.set(Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(4, 6)) - 1, 1);
      int dayMax = a.getActualMaximum(Calendar.DATE);
      int nTempDay = Integer.parseInt(str.substring(6, 8));

      //날이 0이거나 그 달의 마지막 날보다 크면 올바르지 않다.
      int nTempMonth = Integer.parseInt(str.substring(4, 6));
      // These checks only clear isCorrect. The past-date test below can still override the error
      // message.
      if (nTempDay == 0 || nTempDay > dayMax || nTempMonth == 0 || nTempMonth > 12) {
        isCorrect = false;
      }
      // The soft keyboard is hidden whenever the date is not earlier than today, even if the day
      // or month check above has already failed.
      if (formatAdapter.stringToInteger(str) < formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0))) {
        isCorrect = false;
        strError = "과거의 날짜는 입력하실수 없습니다.";
      } else {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextRequestDate.getWindowToken(), 0);
      }
    } else {
      // Any length other than 8 is an error here. This covers partial input, and edits that delete
      // characters at lengths 4 or 6.
      if (s.length() != 8) {
        UserDefine.LOG_TEST(s.length() + "/" + str);
        isCorrect = false;
      }
    }

    if (!isCorrect) {
      editTextRequestDate.setError(strError);
    } else {
      editTextRequestDate.setError(null);
    }
  }

  /**
   * Requires at least two characters. Empty input therefore fails with the same message.
   */
  private void checkName(CharSequence s) {
    boolean isCorrect = true;
    String strError = "두글자 이상 입렵해 주세요.";

    String str = s.toString();
    if (str.length() < 2) {
      isCorrect = false;
    }

    if (!isCorrect) {
      editTextName.setError(strError);
    } else {
      editTextName.setError(null);
    }
  }

  /**
   * Accepts only an 11-character value that matches a mobile prefix followed by digits. Because
   * the length must be exactly 11, dashed forms such as "010-1234-5678" (13 characters) always
   * fail.
   */
  private void checkPhoneNumber(CharSequence s, int before) {
    boolean isCorrect = true;
    String strError = "형식이 올바르지 않습니다.";

    String str = s.toString();
    if (s.length() == 11 && before == 0) {
      // For example, "01012345678" matches: prefix 010, then 1234 as the 3-4 digit group, then
      // 5678.
      String REGEX = "^(010|011|016|017|018|019)-?\\d{3,4}-?\\d{4}$";
      Pattern pattern = Pattern.compile(REGEX);
      // The regex reads the field's current text rather than s. The two are the same when called
      // from the watcher or from submit.
      Matcher matcher = pattern.matcher(editTextPhoneNumber.getText().toString());
      isCorrect = matcher.matches();
    } else {
      if (str.length() != 11) {
        isCorrect = false;
      }
    }

    if (!isCorrect) {
      editTextPhoneNumber.setError(strError);
    } else {
      editTextPhoneNumber.setError(null);
    }
  }

  /**
   * Email is required: an empty value fails with its own message, and anything else must match
   * Android's EMAIL_ADDRESS pattern.
   */
  private void checkEmail(CharSequence s) {
    boolean isCorrect = true;
    String strError = "전자우편을 입력해 주세요.";

    String str = s.toString();
    if (str.length() == 0) {
      isCorrect = false;
    } else {
      if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
        strError = "전자우편의 형식이 잘못 되었습니다.";
        isCorrect = false;
      }
    }

    if (!isCorrect) {
      editTextEmail.setError(strError);
    } else {
      editTextEmail.setError(null);
    }
  }

  /**
   * Posts the form and reports the outcome through a Handler created here. On success it leaves
   * this screen; on failure it stays so the user can retry.
   */
  private void startRequestExam() {
    Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // A result entry greater than zero counts as success. Anything else, including a missing
        // entry, shows the retry toast.
        if (formatAdapter.getIntFromObject(hashMapBundle.get("result")) > 0) {
          application.showToast("검진 상담 신청이 접수되었습니다.", true);
          onBackPressed();
        } else {
          application.showToast("검진 상담 신청에 실패하였습니다.\n잠시후 다시 시도해 주세요.", true);
        }
      }
    };

    // request_date is sent as the raw typed digits, not the Korean-formatted date shown in the
    // dialog.
    FormBody formBody = new FormBody.Builder()
        .add("organization_identifier", strOrganizationIdentifier)
        .add("product_identifier", strProductIdentifier)
        .add("customer_identifier", application.customer.strCustomerIdentifier)
        .add("request_date", editTextRequestDate.getText().toString())
        .add("request_time", formatAdapter.intToString(spinnerRequestTime.getSelectedItemPosition()))
        .add("name", editTextName.getText().toString())
        .add("phone_number", editTextPhoneNumber.getText().toString())
        .add("gender", strGenderCode)
        .add("email", editTextEmail.getText().toString())
        .add("memo", editTextMemo.getText().toString())
        .build();

    Request request = new Request.Builder()
        .url(UserDefine.SERVER_URL() + "request_exam.v2")
        .post(formBody)
        .build();

    // A fresh map is created for each request, so the handler reads only this call's result and
    // never a stale one from an earlier attempt.
    hashMapBundle = new HashMap<>();
    new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
  }
}
