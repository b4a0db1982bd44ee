/*
 * Shows a blood pressure card with two lines, an average and a maximum, each written as
 * value1/value2. setAverage installs a handler that fills the two text views, then starts
 * SelectServiceAsync. That task loads both figures from databaseAdapter on a background thread and
 * signals the handler when done. The figures load when the view is created and again after the
 * insert dialog reports a save. The more button moves to BloodPressureManageFragment.
 */
package com.zaldetia.mycheckup.ui.service.card;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.objects.Service;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.service.blood_pressure.BloodPressureManageFragment;
import com.zaldetia.mycheckup.ui.service.blood_pressure.InsertBloodPressureDialog;

public class BloodPressureCardFragment extends MCFragment {
    @BindView(R.id.textViewFirstForServiceCardBloodPressureFragment) TextView textViewFirst;
    @BindView(R.id.textViewSecondForServiceCardBloodPressureFragment) TextView textViewSecond;

    /**
     * Written by the background task and read by the handler on the main thread afterwards.
     */
    private Service serviceAverage;
    private Service serviceMax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_blood_pressure, container, false);

        ButterKnife.bind(this, view);

        setAverage();

        return view;
    }

    @OnClick(R.id.buttonAddForServiceCardBloodPressureFragment)
    public void onAddClick() {
        showPopupDialog(InsertBloodPressureDialog.class, 1937);
    }

    @OnClick(R.id.buttonMoreForServiceCardBloodPressureFragment)
    public void onMoreClick() {
        // Builds the navigation step with both backward tags set to 200 and passes its fragment to
        // moveFragment.
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new BloodPressureManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        moveFragment(fragmentAdapter.getFragment(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1000 from the dialog opened with request 1937 triggers a reload; any other
        // result is ignored.
        if(requestCode == 1937 && resultCode == 1000) {
            setAverage();
        }
    }

    private void setAverage() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Empty values show as --. For example, a first value of 120 with an empty second
                // value shows 120/--.
                textViewFirst.setText(checkValue(serviceAverage.strServiceValue1) + "/" + checkValue(serviceAverage.strServiceValue2));
                textViewSecond.setText(checkValue(serviceMax.strServiceValue1) + "/" + checkValue(serviceMax.strServiceValue2));
            }
        };

        new SelectServiceAsync().execute();
    }

    /**
     * Only the empty string is replaced; any other value is shown unchanged.
     */
    private String checkValue(String value) {
        if(value.equals("")) {
            return "--";
        } else {
            return value;
        }
    }

    class SelectServiceAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Both queries pass the same arguments, 2 and 7.
            serviceAverage = databaseAdapter.selectServiceAverage(2, 7);
            serviceMax = databaseAdapter.selectServiceMaxValue(2, 7);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Signals the handler on the main thread after both results are assigned.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
