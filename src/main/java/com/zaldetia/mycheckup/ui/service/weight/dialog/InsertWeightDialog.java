/*
 * Lets the user type a height and a weight and saves them as one service record. onCreate sets
 * example hints by gender and prefills the height, first from the last stored height, then from
 * the BLE library's saved user info. Text watchers flag zero and out-of-range values as the user
 * types. onInsertClick repeats those checks before calling insertService. insertService builds the
 * record and saves it on a background task, whose completion posts to a handler that shows a
 * toast, sets result 1000 and closes the screen. Cancel paths set result 2000 instead.
 */
package com.zaldetia.mycheckup.ui.service.weight.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.calrovia.library.ble.ui.tools.SettingInfoManager;
import com.calrovia.library.ui.bean.BleDeviceUserInfo;
import com.calrovia.library.ui.bean.SettingInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class InsertWeightDialog extends MCActivity {

    @BindView(R.id.editTextHeightForDirectInsertWeightDialog)
    CustomHideHintEditText editTextHeight;
    @BindView(R.id.editTextWeightForDirectInsertWeightDialog)
    CustomHideHintEditText editTextWeight;

    /**
     * Assigned in insertService before the task starts and read in onPostExecute, so it is set
     * whenever a task finishes.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_direct_insert_weight);
        ButterKnife.bind(this);

        // The gender string is compared with formatAdapter.intToString(2) to choose one pair of
        // example hints or the other.
        if (application.customer.strCustomerGender.equals(formatAdapter.intToString(2))) {
            editTextHeight.setHint("160.5");
            editTextWeight.setHint("52.5");
        } else {
            editTextHeight.setHint("170.5");
            editTextWeight.setHint("68.5");
        }

        // An empty string means no height is stored.
        String strHeight = databaseAdapter.selectLastHeight();
        if (strHeight.equals("")) {
            // Falls back to the height saved in the BLE library's setting info. Focus goes to the
            // weight field when a height was filled in; otherwise it goes to the height field.
            SettingInfo settingInfo = SettingInfoManager.getSettingInfo(context, SettingInfo.class.getName());
            if (settingInfo != null) {
                BleDeviceUserInfo mUserInfo = settingInfo.getDeviceUserInfo();
                if (mUserInfo != null) {
                    editTextHeight.setText(formatAdapter.floatToString(mUserInfo.getUserHeight()));
                    editTextWeight.requestFocus();
                } else
                    editTextHeight.requestFocus();
            } else
                editTextHeight.requestFocus();
        } else {
            editTextHeight.setText(strHeight);
            editTextWeight.requestFocus();
        }

        // Opens the soft keyboard as soon as the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        editTextHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only marks the field with an error while typing, and setError(null) removes an
                // earlier error. Nothing here blocks saving, which depends on the checks in
                // onInsertClick. The height limit is 220.
                if (formatAdapter.stringToInteger(s.toString()) == 0)
                    editTextHeight.setError("0은 입력할수 없습니다.");
                else if (formatAdapter.stringToFloat(s.toString()) > 220)
                    editTextHeight.setError("입력 가능한 최대치는 220 입니다.");
                else
                    editTextHeight.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same live check for weight, with a limit of 200.
                if (formatAdapter.stringToInteger(s.toString()) == 0)
                    editTextWeight.setError("0은 입력할수 없습니다.");
                else if (formatAdapter.stringToFloat(s.toString()) > 200)
                    editTextWeight.setError("입력 가능한 최대치는 200 입니다.");
                else
                    editTextWeight.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Result code 2000 means cancelled, while a successful save finishes with 1000, so the
        // caller can tell the two apart.
        setResult(2000);
        finish();
    }

    @OnClick({R.id.imageButtonCancelForDirectInsertWeightDialog, R.id.buttonCancelForDirectInsertWeightDialog})
    public void onClick(View view) {
        // Both cancel views, the image button and the text button, arrive here.
        onBackPressed();
    }

    @OnClick(R.id.buttonInsertForDirectInsertWeightDialog)
    public void onInsertClick() {
        // Both fields must be non-empty. Zero and the upper limits are checked again here, and only
        // the first failing field gets an error.
        if (editTextHeight.getText().toString().equals("") || editTextWeight.getText().toString().equals("")) {
            application.showToast("값을 입력해 주세요.", true);
        } else {
            if (formatAdapter.stringToFloat(editTextHeight.getText().toString()) == 0)
                editTextHeight.setError("0은 입력할수 없습니다.");
            else if (formatAdapter.stringToFloat(editTextHeight.getText().toString()) > 220)
                editTextHeight.setError("입력 가능한 최대치는 220 입니다.");
            else if (formatAdapter.stringToFloat(editTextWeight.getText().toString()) == 0)
                editTextWeight.setError("0은 입력할수 없습니다.");
            else if (formatAdapter.stringToFloat(editTextWeight.getText().toString()) > 200)
                editTextWeight.setError("입력 가능한 최대치는 200 입니다.");
            else
                insertService();
        }
    }

    private void insertService() {
        // Created on the UI thread, so handleMessage runs there. Any message closes the screen,
        // whatever its what value.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                application.showToast("정상 입력 되었습니다.", false);
                setResult(1000);
                finish();
            }
        };
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // Produces a 14-digit local-time stamp, from year down to seconds, stored as the
        // registration date.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
        Service service = new Service();
        // Height goes into value 1 and weight into value 2, kept as the entered text rather than
        // as numbers.
        service.strServiceValue1 = editTextHeight.getText().toString();
        service.strServiceValue2 = editTextWeight.getText().toString();
        service.strServiceRegistDate = sdfNow.format(date);
        // The record's kind is formatAdapter.intToString(1).
        service.strServiceKind = formatAdapter.intToString(1);
        new InsertServiceAsync(service).execute();
    }

    /**
     * Runs the database insert off the UI thread; onPostExecute then runs back on the UI thread to
     * signal the handler.
     */
    class InsertServiceAsync extends AsyncTask<Void, Void, Void> {

        Service  service;

        public InsertServiceAsync(Service service) {
            this.service = service;
        }

        @Override
        protected Void doInBackground(Void... params) {
            databaseAdapter.insertService(service);
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(s);
        }
    }
}
