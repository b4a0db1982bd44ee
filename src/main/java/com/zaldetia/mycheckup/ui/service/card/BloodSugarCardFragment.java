/*
 * Shows a blood sugar card with two lines, the average and the maximum, each written as kind 3 /
 * kind 4. These are the same kinds that InsertBloodSugarDialog stores for its before and after
 * buttons. setAverage first installs a handler that writes the text views, then starts
 * SelectServiceAsync. That task runs four database queries in the background and signals the
 * handler when finished. The card loads when the view is created and again after the insert
 * dialog, opened with request 1937, returns result 1000.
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
import com.zaldetia.mycheckup.ui.service.blood_sugar.BloodSugarManageFragment;
import com.zaldetia.mycheckup.ui.service.blood_sugar.InsertBloodSugarDialog;

public class BloodSugarCardFragment extends MCFragment {
    @BindView(R.id.textViewFirstForServiceCardBloodSugarFragment) TextView textViewFirst;
    @BindView(R.id.textViewSecondForServiceCardBloodSugarFragment) TextView textViewSecond;

    /**
     * These four results are written by the background task and read by the handler that runs
     * after it.
     */
    private Service serviceAverageBefore;
    private Service serviceAverageAfter;
    private Service serviceMaxBefore;
    private Service serviceMaxAfter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_service_card_blood_sugar, container, false);

        ButterKnife.bind(this, view);

        setAverage();

        return view;
    }

    @OnClick(R.id.buttonAddForServiceCardBloodSugarFragment)
    public void onAddClick() {
        // The dialog returns 1000 after a save and 2000 when closed, and onActivityResult checks
        // for 1000.
        showPopupDialog(InsertBloodSugarDialog.class, 1937);
    }

    @OnClick(R.id.buttonMoreForServiceCardBloodSugarFragment)
    public void onMoreClick() {
        // Opens the full management screen with both backward tags set to 200.
        fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new BloodSugarManageFragment()).setBackwardTag(200).setBackwardBaseTag(200);
        moveFragment(fragmentAdapter.getFragment(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A closed dialog returns 2000, so the card reloads only after a save.
        if(requestCode == 1937 && resultCode == 1000) {
            setAverage();
        }
    }

    private void setAverage() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Kind 3 results come first and kind 4 results second. For example, a kind 3
                // average of 95 with an empty kind 4 average shows as 95/--.
                textViewFirst.setText(checkValue(serviceAverageBefore.strServiceValue1) + "/" + checkValue(serviceAverageAfter.strServiceValue1));
                textViewSecond.setText(checkValue(serviceMaxBefore.strServiceValue1) + "/" + checkValue(serviceMaxAfter.strServiceValue1));
            }
        };

        new SelectServiceAsync().execute();
    }

    /**
     * Only the empty string becomes --; any other value is shown unchanged.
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
            // Four queries run in sequence on one background thread: averages first, then maxima,
            // each for kinds 3 and 4, all with second argument 7.
            serviceAverageBefore = databaseAdapter.selectServiceAverage(3, 7);
            serviceAverageAfter = databaseAdapter.selectServiceAverage(4, 7);
            serviceMaxBefore = databaseAdapter.selectServiceMaxValue(3, 7);
            serviceMaxAfter = databaseAdapter.selectServiceMaxValue(4, 7);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after all four queries have returned, so the handler reads
            // complete results.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
