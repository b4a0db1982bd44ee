/*
 * Asks the user for one blood sugar reading, checks that it is above zero and at most 500, and
 * saves it with the current time stamp. The text watcher checks the input as the user types, and
 * onInsertClick checks it again; only the second check can lead to a save. Saving builds a
 * Service, and InsertServiceAsync writes it on a background thread. The handler set up just before
 * that shows a toast and finishes with result 1000. Back and both cancel controls finish with
 * result 2000 instead.
 */
package com.zaldetia.mycheckup.ui.service.blood_sugar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class InsertBloodSugarDialog extends MCActivity{

    @BindView(R.id.checkBoxBeforeForDirectInsertBloodSugarDialog) RadioButton checkBoxBefore;
    @BindView(R.id.checkBoxAfterForDirectInsertBloodSugarDialog) RadioButton checkBoxAfter;
    @BindView(R.id.editTextBSForDirectInsertBloodSugarDialog) CustomHideHintEditText editTextBS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_direct_insert_blood_sugar);

        ButterKnife.bind(this);

        // The hint in the empty field depends on the customer's gender string. It is 80 when that
        // string equals formatAdapter.intToString(2) and 85 otherwise.
        if(application.customer.strCustomerGender.equals(formatAdapter.intToString(2))) {
            editTextBS.setHint("80");
        } else {
            editTextBS.setHint("85");
        }

        // 다이얼로그가 열리면 가상 키패드가 보이도록 설정
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        editTextBS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Live check: an integer parse of 0 or a float parse over 500 sets a field error,
                // and anything else clears it. For example, typing 520 shows the maximum error and
                // 120 clears any error.
                if(formatAdapter.stringToInteger(charSequence.toString()) == 0) {
                    editTextBS.setError("0은 입력할수 없습니다.");
                } else if(formatAdapter.stringToFloat(charSequence.toString()) > 500) {
                    editTextBS.setError("입력 가능한 최대치는 500 입니다.");
                } else {
                    editTextBS.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result 2000 lets the caller tell a closed dialog from a saved one, which returns 1000.
        setResult(2000);
        finish();
    }

    @OnClick({R.id.imageButtonCancelForDirectInsertBloodSugarDialog, R.id.buttonCancelForDirectInsertBloodSugarDialog})
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.buttonInsertForDirectInsertBloodSugarDialog)
    public void onInsertClick() {
        // Empty input shows a toast and saves nothing. Zero or a value over 500 shows the field
        // error instead of saving.
        if(!editTextBS.getText().toString().equals("")) {
            if(formatAdapter.stringToFloat(editTextBS.getText().toString()) == 0) {
                editTextBS.setError("0은 입력할수 없습니다.");
            } else if(formatAdapter.stringToFloat(editTextBS.getText().toString()) > 500) {
                editTextBS.setError("입력 가능한 최대치는 500 입니다.");
            } else {
                insertService();
            }
        } else {
            application.showToast("값을 입력해 주세요.", true);
        }
    }

    @OnClick({R.id.checkBoxBeforeForDirectInsertBloodSugarDialog, R.id.checkBoxAfterForDirectInsertBloodSugarDialog})
    public void onClick(View view) {
        // The two radio buttons are kept exclusive by hand: a click checks the clicked button and
        // unchecks the other.
        if(view == checkBoxBefore) {
            checkBoxBefore.setChecked(true);
            checkBoxAfter.setChecked(false);
        } else if(view == checkBoxAfter) {
            checkBoxBefore.setChecked(false);
            checkBoxAfter.setChecked(true);
        }
    }

    private void insertService() {
        // The handler must be assigned before the task starts, because onPostExecute posts to
        // whatever the handler field holds at that time.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                application.showToast("정상 입력 되었습니다.", false);
                setResult(1000);
                finish();
            }
        };

        long longCurrentTime = System.currentTimeMillis();
        Date dateCurrentTime = new Date(longCurrentTime);
        // The pattern gives a 14-digit string with no separators, year first down to seconds, in
        // the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        // Kind 4 is stored when the after button is checked. Kind 3 is stored otherwise, including
        // when neither button is checked.
        int intServiceKind = 0;
        if(checkBoxAfter.isChecked()) {
            intServiceKind = 4;
        } else {
            intServiceKind = 3;
        }

        Service service = new Service();
        // The field text is stored as value 1 exactly as typed.
        service.strServiceValue1 = editTextBS.getText().toString();
        service.strServiceRegistDate = simpleDateFormat.format(dateCurrentTime);
        service.strServiceKind = formatAdapter.intToString(intServiceKind);

        new InsertServiceAsync(service).execute();
    }

    class InsertServiceAsync extends AsyncTask<Void, Void, Void> {
        Service service;

        public InsertServiceAsync(Service service) {
            this.service = service;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and writes the Service built in insertService.
            databaseAdapter.insertService(service);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so the toast, setResult and finish all happen
            // there through the handler.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
