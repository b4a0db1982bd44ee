/*
 * Activity shown as a dialog for typing one blood pressure reading: systolic, diastolic and pulse
 * rate. Two text watchers check each keystroke and set or clear error messages on the two pressure
 * fields, including a cross-check that systolic is not below diastolic. The insert button refuses
 * empty or flagged input. Otherwise it builds a Service record stamped with the current time and
 * writes it through the inherited databaseAdapter on a background task. The task then messages the
 * inherited handler, which shows a toast, sets result 1000 and finishes; cancelling sets result
 * 2000 instead.
 */
package com.zaldetia.mycheckup.ui.service.blood_pressure;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;

import java.sql.Date;
import java.text.SimpleDateFormat;

//* 수동 입력 혈압 입력 다이얼로그
public class InsertBloodPressureDialog extends MCActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it; only the two pressure fields are
     * validated.
     */
    @BindView(R.id.editTextSystolicBPForDirectInsertBloodPressureDialog) CustomHideHintEditText editTextSystolicBP;
    @BindView(R.id.editTextDiastolicBPForDirectInsertBloodPressureDialog) CustomHideHintEditText editTextDiastolicBP;
    @BindView(R.id.editTextPulseRateForDirectInsertBloodPressureDialog) CustomHideHintEditText editTextPulseRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bind, because bind looks the fields up in the window's
        // view tree.
        setContentView(R.layout.dialog_direct_insert_blood_pressure);
        ButterKnife.bind(this);

        /* 2종류 Hint 모두 소스내 정의 */
        if ( application.customer.strCustomerGender.equals(formatAdapter.intToString(2)) ) {
            editTextSystolicBP.setHint("130");
            editTextDiastolicBP.setHint("77");
        } else {
            editTextSystolicBP.setHint("134");
            editTextDiastolicBP.setHint("80");
        }

        // The dialog opens with the soft keyboard showing.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );

        /* 수축기혈압 관련 오류 표시 */
        editTextSystolicBP.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The checks run in order and the first match sets the error: zero, above 300,
                // then below the current diastolic value. For example, systolic 120 with diastolic
                // 130 fails the third check.
                if ( formatAdapter.stringToInteger(s.toString()) == 0 ) {
                    editTextSystolicBP.setError("0은 입력할수 없습니다.");
                } else if ( formatAdapter.stringToInteger(s.toString()) > 300 ) {
                    editTextSystolicBP.setError("입력할수 있는 최대치는 300 입니다.");
                } else if ( formatAdapter.stringToInteger(s.toString()) < formatAdapter.stringToInteger(editTextDiastolicBP.getText().toString()) ) {
                    editTextSystolicBP.setError("최고혈압은 최저혈압보다 높아야 합니다.");
                } else {
                    editTextSystolicBP.setError(null);
                    // A valid systolic value also clears the diastolic field's cross-check error,
                    // found by its exact text. That message must therefore match the one set in
                    // the diastolic watcher word for word. The diastolic field's zero and range
                    // errors are left in place.
                    if ( editTextDiastolicBP.getError() != null && editTextDiastolicBP.getError().toString().equals("최저혈압은 최고혈압보다 낮아야 합니다.") ) editTextDiastolicBP.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /* 이완기혈압 관련 오류 표시 */
        editTextDiastolicBP.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same order as the systolic watcher, with a limit of 150: zero, above 150, then
                // above the current systolic value. For example, diastolic 90 with systolic 85
                // fails the third check.
                if ( formatAdapter.stringToInteger(s.toString()) == 0 ) {
                    editTextDiastolicBP.setError("0은 입력할수 없습니다.");
                } else if ( formatAdapter.stringToInteger(s.toString()) > 150 ) {
                    editTextDiastolicBP.setError("입력할수 있는 최대치는 150 입니다.");
                } else if ( formatAdapter.stringToInteger(s.toString()) > formatAdapter.stringToInteger(editTextSystolicBP.getText().toString()) ) {
                    editTextDiastolicBP.setError("최저혈압은 최고혈압보다 낮아야 합니다.");
                } else {
                    editTextDiastolicBP.setError(null);
                    // Mirrors the systolic watcher: only the systolic field's cross-check error,
                    // matched by its text, is cleared here.
                    if ( editTextSystolicBP.getError() != null && editTextSystolicBP.getError().toString().equals("최고혈압은 최저혈압보다 높아야 합니다.") ) editTextSystolicBP.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //* 뒤로가기
    @Override
    public void onBackPressed() {

        // Result 2000 marks a cancel, against 1000 after a saved reading, so the caller can tell
        // the two apart.
        setResult(2000);
        finish();

    }

    //* 뒤로가기
    @OnClick({ R.id.imageButtonCancelForDirectInsertBloodPressureDialog, R.id.buttonCancelForDirectInsertBloodPressureDialog })
    public void onBackClick() {

        onBackPressed();

    }

    //* 수동 입력기 클릭 이벤트
    @OnClick(R.id.buttonInsertForDirectInsertBloodPressureDialog)
    public void onInsertClick() {

        /* 빈칸있을시 차단 */
        if ( editTextSystolicBP.getText().toString().equals("") || editTextDiastolicBP.getText().toString().equals("") ) {

            // Only the two pressure fields must be filled; the pulse rate is not checked and is
            // saved as typed.
            application.showToast("값을 입력해 주세요.", true);

        /* 오류칸있을시 차단 */
        } else if ( editTextSystolicBP.getError() != null || editTextDiastolicBP.getError() != null ) {

            // Systolic is focused last, so when both fields carry errors the focus ends on the
            // systolic field.
            if ( editTextDiastolicBP.getError() != null ) editTextDiastolicBP.requestFocus();
            if ( editTextSystolicBP.getError() != null ) editTextSystolicBP.requestFocus();

        /* 입력진행 */
        } else insertService();

    }

    //* 데이터 입력
    private void insertService() {

        // A new handler is made for each insert, before the task starts, on the thread running
        // this click handler, so the completion message is handled on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                application.showToast("정상 입력 되었습니다.", false);
                setResult(1000);
                finish();

            }
        };

        // The record is stamped with local time as a 14-digit yyyyMMddHHmmss string. java.sql.Date
        // keeps the full milliseconds, so hours, minutes and seconds come out too.
        long     sec  = System.currentTimeMillis();
        String desired = "yyyyMMddHHmmss";
        SimpleDateFormat formatter = new SimpleDateFormat(desired);

        Service service = new Service();
        service.strServiceValue1 = editTextSystolicBP.getText().toString();
        service.strServiceValue2 = editTextDiastolicBP.getText().toString();
        service.strServiceValue3 = editTextPulseRate.getText().toString();
        service.strServiceRegistDate = formatter.format(new Date(sec));
        // Values 1 to 3 carry systolic, diastolic and pulse rate in that order, and the kind is
        // formatAdapter.intToString(2).
        service.strServiceKind   = formatAdapter.intToString(2);

        new InsertServiceAsync(service).execute();

    }

    // *******************************************************************************
    // INNER CLASS
    // *******************************************************************************

    class InsertServiceAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Writes one Service on a background thread, then signals the activity's handler.
         */
        Service service;
        public InsertServiceAsync(Service service) {
            this.service = service;
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so the database write does not block the dialog.
            databaseAdapter.insertService(service);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the write returns; the handler ignores the message's
            // what value of 0.
            handler.sendEmptyMessage(0);
            super.onPostExecute(result);
        }
    }
}
